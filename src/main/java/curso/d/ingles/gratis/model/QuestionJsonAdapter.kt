/*
 * Converts between JSON objects and Question values for Moshi: a question string, five option
 * strings and an int correct. fromJson reads keys in any order into nullable locals, matching each
 * name by index against options, and builds the Question only after the object closes. toJson
 * writes all seven keys in a fixed order through the two delegate adapters fetched once at
 * construction.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Question>() {
    /**
     * Positions here are the indices the when in fromJson branches on, from question at 0 to
     * correct at 6; reordering names without renumbering the branches would store values in the
     * wrong fields.
     */
    private val options = JsonReader.Options.of(
        "question",
        "optionA",
        "optionB",
        "optionC",
        "optionD",
        "optionE",
        "correct"
    )

    /**
     * One String adapter serves question and all five options.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "question"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "correct"
    )

    override fun fromJson(reader: JsonReader): Question {
        var question: String? = null
        var optionA: String? = null
        var optionB: String? = null
        var optionC: String? = null
        var optionD: String? = null
        var optionE: String? = null
        // A repeated key overwrites the earlier value.
        var correct: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index, or -1 without consuming the name, so the unknown
            // branch must skip both the name and its value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once rather than counting as an absent key.
                0 -> question = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("question", "question", reader)
                1 -> optionA = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("optionA", "optionA", reader)
                2 -> optionB = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("optionB", "optionB", reader)
                3 -> optionC = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("optionC", "optionC", reader)
                4 -> optionD = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("optionD", "optionD", reader)
                5 -> optionE = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("optionE", "optionE", reader)
                6 -> correct = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("correct", "correct", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing keys throw only here, after the whole object has been read.
        return Question(
            question = question ?: throw Util.missingProperty("question", "question", reader),
            optionA = optionA ?: throw Util.missingProperty("optionA", "optionA", reader),
            optionB = optionB ?: throw Util.missingProperty("optionB", "optionB", reader),
            optionC = optionC ?: throw Util.missingProperty("optionC", "optionC", reader),
            optionD = optionD ?: throw Util.missingProperty("optionD", "optionD", reader),
            optionE = optionE ?: throw Util.missingProperty("optionE", "optionE", reader),
            correct = correct ?: throw Util.missingProperty("correct", "correct", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Question?) {
        // Null input throws instead of writing JSON null; callers with nullable values must go
        // through nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("question")
        stringAdapter.toJson(writer, value_.question)

        writer.name("optionA")
        stringAdapter.toJson(writer, value_.optionA)

        writer.name("optionB")
        stringAdapter.toJson(writer, value_.optionB)

        writer.name("optionC")
        stringAdapter.toJson(writer, value_.optionC)

        writer.name("optionD")
        stringAdapter.toJson(writer, value_.optionD)

        writer.name("optionE")
        stringAdapter.toJson(writer, value_.optionE)

        writer.name("correct")
        intAdapter.toJson(writer, value_.correct)

        writer.endObject()
    }

    /**
     * Capacity 30 matches the result: 21 characters of GeneratedJsonAdapter( plus 8 of Question
     * plus the closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Question")
        append(')')
    }
}
