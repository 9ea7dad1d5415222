package curso.d.ingles.gratis

import com.squareup.moshi.Moshi

/**
 * The app's one Moshi. The models' `@JsonClass(generateAdapter = true)` leads it to their
 * hand-written `XJsonAdapter` classes.
 */
val moshi: Moshi = Moshi.Builder().build()
