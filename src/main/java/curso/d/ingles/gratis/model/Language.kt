package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

/**
 * A language of the translator. abbreviation is the code sent to the translation API, the
 * recogniser and text-to-speech; icon names its flag, "flags/<icon>.png".
 */
@JsonClass(generateAdapter = true)
data class Language(
    val icon: String,
    val name: String,
    val abbreviation: String
) {
    companion object {
        val spanish = Language("es", "Español", "es")
        val english = Language("en", "Inglés", "en")
    }
}
