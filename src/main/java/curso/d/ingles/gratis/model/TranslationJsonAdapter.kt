/*
 * Reads and writes the single translatedText key of a Translation for Moshi. Unknown keys are
 * skipped, an explicit null or a missing key throws, and writing a null value is rejected.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Translation>() {
    private val options = JsonReader.Options.of("translatedText")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "translatedText"
    )

    override fun fromJson(reader: JsonReader): Translation {
        var translatedText: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives 0 for translatedText and -1 for anything else, without consuming
            // that name.
            when (reader.selectName(options)) {
                0 -> translatedText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("translatedText", "translatedText", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The missing-key check runs only after endObject, so any trailing unknown keys are still
        // consumed first.
        return Translation(
            translatedText = translatedText
                ?: throw Util.missingProperty("translatedText", "translatedText", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Translation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("translatedText")
        stringAdapter.toJson(writer, value_.translatedText)

        writer.endObject()
    }

    /**
     * Capacity 33 equals 21 for GeneratedJsonAdapter( plus 11 for Translation plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("Translation")
        append(')')
    }
}
