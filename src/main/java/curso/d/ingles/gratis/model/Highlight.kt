package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes these four properties under their own names as JSON keys.
 * wordStart..wordEnd are word indices as in WordRange, both included; audioStart..audioEnd are
 * seconds of the lesson's audio, the end excluded.
 */
@JsonClass(generateAdapter = true)
data class Highlight(
    val wordStart: Int,
    val wordEnd: Int,
    val audioStart: Double,
    val audioEnd: Double
)
