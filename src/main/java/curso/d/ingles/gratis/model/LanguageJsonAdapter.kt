/*
 * Converts Language objects to and from JSON objects with the string keys icon, name and
 * abbreviation. One String adapter from the injected Moshi instance serves all three fields.
 * Reading assigns recognised keys by their index in options and skips unknown keys. Construction
 * waits until the object is closed. Writing emits the three keys in fixed order.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE
 */
class LanguageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Language>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon",
            "name",
            "abbreviation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "icon")

    /**
     * 30 is exactly the length of "GeneratedJsonAdapter(Language)".
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Language").append(')')
        }

    override fun fromJson(reader: JsonReader): Language {
        var icon: String? = null
        var name: String? = null
        var abbreviation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value throws unexpectedNull, so a Language never holds a null
                // string.
                0 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> abbreviation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abbreviation", "abbreviation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every key is required; if the object ended without one, missingProperty throws instead
        // of using a default.
        return Language(
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            abbreviation = abbreviation ?: throw Util.missingProperty("abbreviation", "abbreviation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Language?) {
        if (value_ == null) {
            // Null is not written as JSON null here; callers wrap the adapter with nullSafe() for
            // that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("abbreviation")
        stringAdapter.toJson(writer, value_.abbreviation)
        writer.endObject()
    }
}
