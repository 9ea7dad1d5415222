package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

/**
 * Data class que representa una pregunta del JSON.
 * JSON, describe esto:
 * ```
  {
    "question": "I ___ you many times",
    "optionA": "was",
    "optionB": "declared",
    "optionC": "have seen",
    "optionD": "were seeing",
    "optionE": "no answer",
    "correct": 2
  }
 * ```
 *
 */

@JsonClass(generateAdapter = true)
data class Question(
    val question: String,
    val optionA: String,
    val optionB: String,
    val optionC: String,
    val optionD: String,
    val optionE: String,
    val correct: Int
)
