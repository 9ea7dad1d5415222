/*
 * Holds the list of Translation items carried under a response's "data" member.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Translations(
    val translations: List<Translation>
)
