/*
 * Closed set of lesson items: a header, a vocabulary entry, a phrase with its translation, and a
 * singular and plural pair. Every item except Header carries Double start and end values. Plural
 * carries a second pair for its plural forms.
 */
package curso.d.ingles.gratis.model

sealed class LessonContent {
    class Header(val title: String) : LessonContent()
    class Vocabulary(
        val a: String,
        val b: String,
        val c: String,
        val start: Double,
        val end: Double
    ) :
        LessonContent()

    class Phrase(
        val original: String,
        val translation: String,
        val start: Double,
        val end: Double
    ) :
        LessonContent()

    class Plural(
        val original: String,
        val translation: String,
        val originalPlural: String,
        val translationPlural: String,
        val start: Double,
        val end: Double,
        val startPlural: Double,
        val endPlural: Double
    ) :
        LessonContent()
}
