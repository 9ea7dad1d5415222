/*
 * Opens two lessons and checks their audio. In lesson 1, an item plays its part of the lesson
 * clip. In reading lesson 45, the text shows bold and underlined marks, and a background highlight
 * moves to the sentence for the elapsed time. Clips are registered with Robolectric's media player
 * shadow, and time is advanced on the main looper rather than waited for.
 */
package curso.d.ingles.gratis

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import curso.d.ingles.gratis.ui.LessonDetailFragment
import curso.d.ingles.gratis.ui.WordFragment
import curso.d.ingles.gratis.viewmodel.LessonDetail1ViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class LessonsTest {
    /**
     * Registers a 60-second clip, ready at once, for the lesson's URL so the shadowed player can
     * play it offline; the URL is returned for checking the player's data source.
     */
    private fun audio(musicid: String): String {
        val url = "${WordFragment.LESSON_AUDIO_URL}/$musicid.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        return url
    }

    @Test
    fun lessonListsItsItemsPlaysAnItemsSpanAndGetsItsCheck() {
        val url = audio("1")
        val app = AppDriver()
        app.click("Lección 1")
        assertEquals("Lección 1", app.title)
        assertTrue(app.texts().containsAll(listOf("Saludos", "hello", "jelou", "hola", "goodbye", "adiós")))

        // The item starts the clip between 3.0 and 3.5 s in and has stopped after two more seconds
        // of looper time, so its part is shorter than that.
        app.click("goodbye")
        val player = (app.fragment as LessonDetailFragment).mp
        assertEquals(DataSource.toDataSource(url), shadowOf(player).dataSource)
        assertTrue(player.isPlaying)
        assertTrue(player.currentPosition in 3000..3500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(!player.isPlaying)

        // Going back after playing an item shows lesson 1 as completed, the only check in the
        // list.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.settle()
        assertEquals(1, app.descriptions().count { it == "Lección completada" })
    }

    @Test
    fun readingLessonMarksWordsAndHighlightsWhatTheAudioSays() {
        audio("45")
        val app = AppDriver()
        // Lesson 45 is at list index 44, so the list is scrolled there before it is clicked.
        app.scrollTo(44)
        app.click("Lección 45")
        assertEquals("Lección 45", app.title)
        fun text(): AnnotatedString = app.nodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }
            .first { it.text.startsWith("My name is Ana") }
        // Returns the text under each span whose style passes the test, in span order.
        fun AnnotatedString.marked(style: (SpanStyle) -> Boolean) =
            spanStyles.filter { style(it.item) }.map { text.substring(it.start, it.end) }
        assertEquals(listOf("My name is", "drink a cup of coffee"), text().marked { it.fontWeight == FontWeight.Bold })
        assertEquals(listOf("morning", "evening"), text().marked { it.textDecoration == TextDecoration.Underline })

        app.click("Reproducir")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        app.settle()
        val highlighted = { text().marked { it.background != Color.Unspecified } }
        assertEquals(listOf("Every morning I drink a cup of coffee and I walk to work."), highlighted())

        // Setting 9.0 s on the view model directly moves the highlight to the third sentence, so
        // the highlight follows the view model's elapsed value.
        ViewModelProvider(app.fragment)[LessonDetail1ViewModel::class.java].setElapsed(9.0)
        app.settle()
        assertEquals(listOf("In the evening I read a book with my cat."), highlighted())
    }
}
