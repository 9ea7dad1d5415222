/*
 * Converts between JSON objects and TranslateRequest values for Moshi, using four string keys: q,
 * source, target and format. fromJson collects keys into locals and tracks in mask0 which
 * defaultable parameters were seen; format is the only one. When format is present the plain
 * constructor is used. Otherwise a reflectively found synthetic constructor receives the mask and
 * supplies format's default. toJson always writes all four keys.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TranslateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TranslateRequest>() {
    private val options = JsonReader.Options.of(
        "q",
        "source",
        "target",
        "format"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "q"
    )

    @Volatile
    private var constructorRef: Constructor<TranslateRequest>? = null

    override fun fromJson(reader: JsonReader): TranslateRequest {
        var q: String? = null
        var source: String? = null
        var target: String? = null
        var format: String? = null
        // All bits start set, meaning every defaultable parameter is absent; reading a parameter
        // clears its bit.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> q = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("q", "q", reader)
                1 -> source = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("source", "source", reader)
                2 -> target = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("target", "target", reader)
                3 -> {
                    format = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("format", "format", reader)
                    // Clears bit 3 (value 8), the slot of format as the fourth parameter: -1 and
                    // inv(8) gives 0xfffffff7.
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Equality holds only when format was read; with format absent mask0 stays -1 and the else
        // branch runs.
        if (mask0 == 0xfffffff7.toInt()) {
            // Every defaulted parameter was present, so the constructor can be called directly.
            return TranslateRequest(
                q = q ?: throw Util.missingProperty("q", "q", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader),
                format = format as String
            )
        } else {
            // Otherwise let the synthetic defaults constructor fill in the missing values.
            val localConstructor: Constructor<TranslateRequest> = this.constructorRef
                ?: TranslateRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // format may be null here; because its bit is still set in mask0, the synthetic
            // constructor ignores that argument and uses the declared default. The trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                q ?: throw Util.missingProperty("q", "q", reader),
                source ?: throw Util.missingProperty("source", "source", reader),
                target ?: throw Util.missingProperty("target", "target", reader),
                format,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TranslateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("q")
        stringAdapter.toJson(writer, value_.q)

        writer.name("source")
        stringAdapter.toJson(writer, value_.source)

        writer.name("target")
        stringAdapter.toJson(writer, value_.target)

        writer.name("format")
        stringAdapter.toJson(writer, value_.format)

        writer.endObject()
    }

    /**
     * Capacity 38 is 21 for GeneratedJsonAdapter( plus 16 for TranslateRequest plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("TranslateRequest")
        append(')')
    }
}
