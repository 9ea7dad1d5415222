/*
 * Practises words on the words tab through the Practice helper, which holds the driver, the
 * current binding and the activity's WordViewModel. The tests walk the history of shown words, and
 * check spoken answers along with the counts saved to WordResults.json. They also pick a word from
 * the word list, read a truncated results file as all untried, and check that the recognizer and
 * player are released when the tab is left.
 */
package curso.d.ingles.gratis

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import androidx.lifecycle.ViewModelProvider
import com.squareup.moshi.Types
import curso.d.ingles.gratis.databinding.FragmentWordBinding
import curso.d.ingles.gratis.model.WordData
import curso.d.ingles.gratis.ui.WordFragment
import curso.d.ingles.gratis.viewmodel.WordViewModel
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class WordsTest {
    /**
     * Opens the app on the words tab; binding and word are getters, so each use reads the screen
     * shown at that moment.
     */
    private class Practice {
        val app = AppDriver().apply { tab(R.id.navigation_words) }
        val binding: FragmentWordBinding get() = (app.fragment as WordFragment).binding
        val viewModel: WordViewModel = ViewModelProvider(app.activity)[WordViewModel::class.java]
        /**
         * The shown word is found by its English text, so first throws if the screen shows none of
         * the view model's words.
         */
        val word get() = viewModel.words.first { it.english == binding.original.text.toString() }

        /** Taps listen and has the recognizer hear text. */
        fun say(text: String) {
            // The settle after the tap comes before the latest recognizer is fetched; the one
            // after the result lets the result reach the screen.
            binding.btnListen.performClick()
            app.settle()
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
                putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
            })
            app.settle()
        }
    }

    @Test
    fun practiceShowsAWordAndMovesThroughItsHistory() {
        val practice = Practice()
        val binding = practice.binding
        val first = practice.word
        assertEquals(
            listOf(first.spanish, first.phrase1En, first.phrase1Es, first.phrase2En, first.phrase2Es),
            listOf(binding.translation, binding.text1Original, binding.text1Translation, binding.text2Original, binding.text2Translation)
                .map { it.text.toString() }
        )
        // At the start of the history there is no previous word, so only next is usable.
        assertFalse(binding.btnPrev.isEnabled)
        binding.btnNext.performClick()
        practice.app.settle()
        assertNotEquals(first, practice.word)
        assertTrue(binding.btnPrev.isEnabled)
        binding.btnPrev.performClick()
        practice.app.settle()
        assertEquals(first, practice.word)

        // words.size - 1 steps after the first word show words.size words, and their set equals
        // all words, so none repeats; next is disabled at the end.
        val seen = mutableSetOf(first)
        repeat(practice.viewModel.words.size - 1) {
            binding.btnNext.performClick()
            practice.app.settle()
            seen += practice.word
        }
        assertEquals(practice.viewModel.words.toSet(), seen)
        assertFalse(binding.btnNext.isEnabled)
    }

    @Test
    fun pronunciationIsCheckedAndSaved() {
        val practice = Practice()
        val app = practice.app
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The word's place in the view model's list is the index of its entry in WordResults.json.
        val index = practice.viewModel.words.indexOf(practice.word)
        fun saved(): WordData = moshi.adapter<List<WordData>>(Types.newParameterizedType(List::class.java, WordData::class.java))
            .fromJson(File(RuntimeEnvironment.getApplication().filesDir, "WordResults.json").readText())!![index]

        // A match gives 1 try, 1 success and last true; a miss then gives 2 tries, still 1
        // success, and last false.
        practice.say(practice.word.english)
        assertTrue("Correcto" in app.texts())
        assertEquals(WordData(1, 1, true), saved())

        // The listen button is expected to be usable again two seconds of looper time after a
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(practice.binding.btnListen.isEnabled)
        practice.say("something else")
        assertTrue("Incorrecto" in app.texts())
        assertEquals(WordData(2, 1, false), saved())
    }

    @Test
    fun pickingAWordInTheListPractisesIt() {
        // Eight entries, and only the second has tries: 3 tries, 2 successes and a correct last
        // attempt, shown in the list as Intentos 3, Aciertos 2, Último correcto.
        File(RuntimeEnvironment.getApplication().filesDir, "WordResults.json").writeText(
            (0 until 8).joinToString(",", "[", "]") { if (it == 1) """{"tryCount":3,"successCount":2,"lastIsSuccess":true}""" else """{"tryCount":0,"successCount":0}""" }
        )
        val practice = Practice()
        val app = practice.app
        practice.binding.materialToolbar.menu.performIdentifierAction(R.id.word_list, 0)
        app.settle()
        assertTrue(app.texts().containsAll(listOf("house - casa", "dog - perro", "Intentos: 3  Aciertos: 2  Último: correcto")))
        // history.value[0] indexes the first word shown; one of the first three words other than
        // it is picked, so the click must change the shown word.
        val pick = practice.viewModel.words.take(3).first { it != practice.viewModel.words[practice.viewModel.history.value[0]] }
        app.click("${pick.english} - ${pick.spanish}")
        assertEquals(pick, practice.word)
    }

    @Test
    fun unreadableResultsListEveryWordUntried() {
        // Truncated JSON lists every word with no tries and Último ninguno.
        File(RuntimeEnvironment.getApplication().filesDir, "WordResults.json").writeText("""[{"tryCount":3,"succ""")
        val practice = Practice()
        practice.binding.materialToolbar.menu.performIdentifierAction(R.id.word_list, 0)
        practice.app.settle()
        assertTrue(practice.app.texts().containsAll(listOf("house - casa", "Intentos: 0  Aciertos: 0  Último: ninguno")))
    }

    @Test
    fun leavingPracticeReleasesItsRecognizerAndPlayer() {
        val practice = Practice()
        val app = practice.app
        // A 60-second clip is registered for the word's audio URL so the player reaches STARTED;
        // leaving the tab must then destroy the recognizer and end the player.
        val url = "${WordFragment.AUDIO_URL}/${practice.word.id}.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        practice.binding.btnSpeakWord.performClick()
        app.settle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        val player = shadowOf((app.fragment as WordFragment).mp)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        app.tab(R.id.navigation_settings)
        assertTrue(recognizer.isDestroyed)
        assertEquals(ShadowMediaPlayer.State.END, player.state)

        // Left while a clip played, or before a result's two seconds were up: back on the screen,
        // the buttons work and the result is not shown again.
        app.tab(R.id.navigation_words)
        assertTrue(practice.binding.btnSpeakWord.isEnabled)
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        practice.say(practice.word.english)
        app.tab(R.id.navigation_settings)
        app.tab(R.id.navigation_words)
        assertFalse("Correcto" in app.texts())
        assertTrue(practice.binding.btnListen.isEnabled)
    }
}
