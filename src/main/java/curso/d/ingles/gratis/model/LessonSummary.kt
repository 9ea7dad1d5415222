package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

/**
 * Datos de resumen de una lección.
 * Ejemplo de JSON:
 *  {
 *    "name": "le",
 *    "title": "Lección 1",
 *    "description": "Preposiciones",
 *    "musicid": "1"
 *  }
 */
@JsonClass(generateAdapter = true)
data class LessonSummary(
    val name: String,
    val title: String,
    val description: String,
    val musicid: String
)
