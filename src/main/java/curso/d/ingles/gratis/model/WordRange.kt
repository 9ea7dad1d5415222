package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

/**
 * Words start to end of a reading lesson, both included. A word index counts, from 0, the
 * whitespace-separated words of the lesson's text once its HTML is rendered.
 */
@JsonClass(generateAdapter = true)
data class WordRange(
    val start: Int,
    val end: Int
)
