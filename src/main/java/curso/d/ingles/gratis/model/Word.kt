package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

/**
 * A practice word with its translation and two example phrases, each with its translation. id
 * names the word's audio files.
 */
@JsonClass(generateAdapter = true)
data class Word(
    val id: Int,
    val english: String,
    val spanish: String,
    val phrase1En: String,
    val phrase1Es: String,
    val phrase2En: String,
    val phrase2Es: String
)
