/*
 * Drives the translator tab against a local HTTP server that translates word by word between
 * Spanish and English from Words.json and answers 400 for any other pair. The tests cover typed
 * and spoken input, a failed request, and swapping and picking languages. They also cover reading
 * the result aloud and releasing the recognizer and voice when the tab is left.
 */
package curso.d.ingles.gratis

import android.Manifest
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.lifecycle.ViewModelProvider
import curso.d.ingles.gratis.databinding.FragmentTranslateBinding
import curso.d.ingles.gratis.model.Language
import curso.d.ingles.gratis.ui.TranslateFragment
import curso.d.ingles.gratis.viewmodel.TranslateViewModel
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import translationserver.startServer

@RunWith(RobolectricTestRunner::class)
class TranslatorTest {
    /**
     * Started once for the whole class on a free port, when a test first touches it; its address
     * is published as the translate.api.url system property.
     */
    companion object {
        // The stand-in translation server of stubs/, on this machine, for the whole class.
        private val server by lazy {
            startServer(0).also { System.setProperty("translate.api.url", "http://127.0.0.1:${it.address.port}/") }
        }
    }

    private fun open(): Pair<AppDriver, FragmentTranslateBinding> {
        // Touched before AppDriver so that the server and its URL exist before the app starts.
        server
        val app = AppDriver()
        app.tab(R.id.navigation_language)
        return app to (app.fragment as TranslateFragment).binding
    }

    @Test
    fun translatesSeveralWords() {
        val (app, binding) = open()
        binding.sourceText.setText("El perro grande")
        binding.btnTranslate.performClick()
        app.waitFor { binding.targetText.text.isNotEmpty() }
        // Each word is looked up on its own and word order is kept, so El, which the dictionary
        // lacks, stays: El perro grande becomes El dog big.
        assertEquals("El dog big", binding.targetText.text.toString())
        assertTrue(binding.btnTranslate.isEnabled)
    }

    @Test
    fun failedTranslationShowsTheErrorAndLeavesTheButtonsUsable() {
        val (app, binding) = open()
        // With French as the target, the es to fr pair gets HTTP 400, which must show as the
        // translate_error toast, with both buttons enabled again.
        ViewModelProvider(app.activity)[TranslateViewModel::class.java].setTarget(Language("fr", "Francés", "fr"))
        binding.sourceText.setText("perro")
        binding.btnTranslate.performClick()
        app.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.activity.getString(R.string.translate_error), ShadowToast.getTextOfLatestToast())
        assertTrue(binding.btnTranslate.isEnabled && binding.btnSpeech.isEnabled)
    }

    @Test
    fun swappingAndPickingLanguagesChangeTheLabels() {
        val (app, binding) = open()
        assertEquals("Español" to "Inglés", binding.labelSourceLang.text.toString() to binding.labelTargetLang.text.toString())
        binding.btnChangeLangs.performClick()
        app.settle()
        assertEquals("Inglés" to "Español", binding.labelSourceLang.text.toString() to binding.labelTargetLang.text.toString())

        // The target flag opens the language list. Picking Alemán comes back with it as the target
        // while the swapped Inglés stays as the source, and the binding is read again after coming
        // back.
        binding.imageTargetLang.performClick()
        app.settle()
        assertTrue(app.texts().containsAll(listOf("Español", "Inglés", "Francés", "Alemán")))
        app.click("Alemán")
        val back = (app.fragment as TranslateFragment).binding
        assertEquals("Inglés" to "Alemán", back.labelSourceLang.text.toString() to back.labelTargetLang.text.toString())
    }

    @Test
    fun recognisedPhraseIsTranslated() {
        val (app, binding) = open()
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        binding.btnSpeech.performClick()
        app.settle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The recognizer is asked for the source language, Spanish, as es.
        assertEquals("es", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // A recognised phrase fills the source text and is translated without a tap: gato rojo
        // gives cat red.
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("gato rojo"))
        })
        app.waitFor { binding.targetText.text.isNotEmpty() }
        assertEquals("gato rojo", binding.sourceText.text.toString())
        assertEquals("cat red", binding.targetText.text.toString())
    }

    @Test
    fun readAloudSpeaksTheTranslation() {
        val (app, binding) = open()
        ViewModelProvider(app.activity)[TranslateViewModel::class.java].setTargetText("the red house")
        app.settle()
        binding.btnRead.performClick()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("the red house", speech.lastSpokenText)
        // The voice speaks in the target language, English, as Locale en.
        assertEquals(Locale("en"), speech.currentLanguage)
    }

    @Test
    fun leavingTheTranslatorReleasesItsRecognizerAndVoice() {
        // Reading aloud and listening are both started before the tab is left. The recognizer must
        // then be destroyed and the voice shut down, and on return both buttons must work.
        val (app, binding) = open()
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ViewModelProvider(app.activity)[TranslateViewModel::class.java].setTargetText("the red house")
        app.settle()
        binding.btnRead.performClick()
        binding.btnSpeech.performClick()
        app.settle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        app.tab(R.id.navigation_settings)
        assertTrue(recognizer.isDestroyed && speech.isShutdown)

        app.tab(R.id.navigation_language)
        val back = (app.fragment as TranslateFragment).binding
        assertTrue(back.btnRead.isEnabled && back.btnSpeech.isEnabled)
    }
}
