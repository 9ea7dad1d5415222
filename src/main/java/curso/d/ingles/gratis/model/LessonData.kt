/*
 * Records whether a lesson was passed; answers is null when the JSON omits it.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LessonData(
    val passed: Boolean,
    val answers: List<Boolean>? = null
)
