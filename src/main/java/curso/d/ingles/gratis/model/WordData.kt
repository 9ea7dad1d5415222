/*
 * Holds two required integer counts and a nullable flag named lastIsSuccess.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordData(
    val tryCount: Int,
    val successCount: Int,
    val lastIsSuccess: Boolean?,
)
