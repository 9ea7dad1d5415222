#!/usr/bin/env bash
# Puts the AARs that maven-dependency-plugin copied to target/aars on the class path (their jars
# unpacked into target/classes), rewrites copies of their res folders into a form Debian's aapt 10
# reads, and links them with the app's res and assets in one aapt run: R classes into
# target/generated-sources/r, the resources file into target/resources.ap_, and Robolectric's
# test_config.properties pointing at it.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/classes" "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    [ -d "$dir/res" ] || continue
    # aapt 10 knows no API 31 resources (@android:color/system_*): drop -v31 and later folders.
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])$' \
        -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
        s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
        s{<attr format="[^"]*"\s+(name="android:[^"]*")}{<attr $1}g;
        s{<dimen name="([^"]*)">([^<]*%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
        s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    '
    find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    # Material's <macro> definitions are written into their uses, then removed.
    macros=$(grep -rhoP '<macro name="[^"]*">[^<]*</macro>' "$dir/res" || true)
    if [ -n "$macros" ]; then
        script=$(printf '%s\n' "$macros" | perl -ne 'print "s{\\\@macro/$1\\b}{$2}g;\n" if /<macro name="([^"]*)">([^<]*)<\/macro>/')
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e "$script; s{\\s*<macro name=\"[^\"]*\">[^<]*</macro>}{}g"
    fi
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -oP 'package="\K[^"]+' "$dir/AndroidManifest.xml")")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=curso.d.ingles.gratis
EOF
