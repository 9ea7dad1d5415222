/*
 * Converts Highlight objects to and from JSON objects keyed wordStart, wordEnd, audioStart and
 * audioEnd. Reading puts each recognised key into a nullable local and skips any other key. The
 * Highlight is built only after the closing brace, and only if all four keys were seen. Writing
 * always emits all four keys in that fixed order. The Int and Double adapters come from the Moshi
 * instance passed to the constructor and are reused for every call.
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
class HighlightJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Highlight>() {
    /**
     * The position of each name here is the index selectName returns, so the 0 to 3 branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wordStart",
            "wordEnd",
            "audioStart",
            "audioEnd")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "wordStart")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "audioStart")

    /**
     * The capacity of 31 equals the length of the result, "GeneratedJsonAdapter(Highlight)".
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("Highlight").append(')')
        }

    override fun fromJson(reader: JsonReader): Highlight {
        var wordStart: Int? = null
        var wordEnd: Int? = null
        var audioStart: Double? = null
        var audioEnd: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not listed in options yield -1. A repeated key reaches its branch again, and
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null for a known key throws at once instead of leaving the local unset.
                0 -> wordStart = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordStart", "wordStart", reader)
                1 -> wordEnd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordEnd", "wordEnd", reader)
                2 -> audioStart = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioStart", "audioStart", reader)
                3 -> audioEnd = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioEnd", "audioEnd", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the next loop pass starts at
                    // the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each of the four keys is required. The first one still null throws missingProperty,
        // checked in constructor-argument order.
        return Highlight(
            wordStart = wordStart ?: throw Util.missingProperty("wordStart", "wordStart", reader),
            wordEnd = wordEnd ?: throw Util.missingProperty("wordEnd", "wordEnd", reader),
            audioStart = audioStart ?: throw Util.missingProperty("audioStart", "audioStart", reader),
            audioEnd = audioEnd ?: throw Util.missingProperty("audioEnd", "audioEnd", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Highlight?) {
        if (value_ == null) {
            // A null value is rejected outright; nullable fields need this adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wordStart")
        intAdapter.toJson(writer, value_.wordStart)
        writer.name("wordEnd")
        intAdapter.toJson(writer, value_.wordEnd)
        writer.name("audioStart")
        doubleAdapter.toJson(writer, value_.audioStart)
        writer.name("audioEnd")
        doubleAdapter.toJson(writer, value_.audioEnd)
        writer.endObject()
    }
}
