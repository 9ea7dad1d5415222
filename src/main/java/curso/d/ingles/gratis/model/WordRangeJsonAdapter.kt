/*
 * Converts WordRange to and from a JSON object with integer "start" and "end" fields through
 * Moshi. fromJson walks the object's keys, matches each against a fixed options table and keeps
 * the parsed values. After the object closes, it requires both values. toJson writes both fields
 * in a fixed order. Null fields, missing fields and a null WordRange all throw rather than produce
 * partial data.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WordRangeJsonAdapter(moshi: Moshi) : JsonAdapter<WordRange>() {
    /**
     * selectName returns 0 for "start" and 1 for "end" in this order, which is what the when
     * branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    /**
     * One Int adapter is shared by both fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "start")

    override fun toString(): String {
        return StringBuilder(31).append("GeneratedJsonAdapter").append("(").append("WordRange").append(")").toString()
    }

    override fun fromJson(reader: JsonReader): WordRange {
        reader.beginObject()
        var start: Int? = null
        var end: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options table are skipped together with their values, so
                    // extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    start = intAdapter.fromJson(reader)
                    // An explicit JSON null, as in {"start": null}, fails here, before the
                    // missing-field checks run.
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }

                1 -> {
                    end = intAdapter.fromJson(reader)
                    if (end == null) {
                        throw Util.unexpectedNull("end", "end", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here; for example, {"start": 3} passes this
        // check and then throws for "end".
        if (start == null) {
            throw Util.missingProperty("start", "start", reader)
        }
        if (end == null) {
            throw Util.missingProperty("end", "end", reader)
        }
        return WordRange(start, end)
    }

    override fun toJson(writer: JsonWriter, value: WordRange?) {
        if (value == null) {
            // Callers that need to write a null WordRange must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        intAdapter.toJson(writer, value.start)
        writer.name("end")
        intAdapter.toJson(writer, value.end)
        writer.endObject()
    }
}
