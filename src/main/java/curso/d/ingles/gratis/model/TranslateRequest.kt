package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

/**
 * Body of the translation API's translate call: the text q, from source to target.
 */
@JsonClass(generateAdapter = true)
data class TranslateRequest(
    val q: String,
    val source: String,
    val target: String,
    val format: String = "text"
)
