/*
 * Top-level response holding a Translations value under the JSON key data.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranslationResponse(
    val data: Translations
)
