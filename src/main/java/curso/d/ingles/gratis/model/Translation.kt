/*
 * Holds one translated string; Moshi generates its adapter.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Translation(
    val translatedText: String
)
