/*
 * Holds the state of a translation screen as StateFlows: the source and target languages (Spanish
 * to English at start), the two texts, and flags for translating, speaking and listening. The UI
 * writes through the setters and reads the read-only flows. translate() launches a coroutine in
 * viewModelScope that builds a request from the current text and language abbreviations, calls the
 * Retrofit client and writes the first returned translation into targetText. The translating flag
 * is raised for the call and lowered on success or failure, and failures are logged and shown as a
 * toast.
 */
package curso.d.ingles.gratis.viewmodel

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import curso.d.ingles.gratis.R
import curso.d.ingles.gratis.model.Language
import curso.d.ingles.gratis.model.TranslateRequest
import curso.d.ingles.gratis.retrofit.CursoInterface
import curso.d.ingles.gratis.retrofit.apiClient
import java.io.InputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// [android.app.Application] réferencé via le constructeur pour accéder aux Assets.
class TranslateViewModel(private val app: Application) : AndroidViewModel(app) {
    // Client Retrofit de l'Api de traduction.
    private val client = apiClient.create(CursoInterface::class.java)

    // Langues et textes source et cible, ainsi que l'état de la traduction.
    private val _sourceLang = MutableStateFlow(Language.spanish)
    private val _targetLang = MutableStateFlow(Language.english)
    val sourceLang = _sourceLang.asStateFlow()
    val targetLang = _targetLang.asStateFlow()

    /**
     * Both texts start empty; targetText is written by translate() or by setTargetText.
     */
    private val _sourceText = MutableStateFlow("")
    private val _targetText = MutableStateFlow("")

    val sourceText = _sourceText.asStateFlow()
    val targetText = _targetText.asStateFlow()

    /**
     * True from the start of translate() until its result or its failure has been handled.
     */
    private val _translating = MutableStateFlow(false)
    val translating = _translating.asStateFlow()

    /**
     * Only stored here through setSpeaking; nothing in this class reads it.
     */
    private val _speaking = MutableStateFlow(false)
    val speaking = _speaking.asStateFlow()

    private val _listening = MutableStateFlow(false)
    val listening = _listening.asStateFlow()

    fun setListening(value: Boolean) {
        _listening.value = value
    }

    fun setSpeaking(value: Boolean) {
        _speaking.value = value
    }

    fun setSource(lang: Language) {
        _sourceLang.value = lang
    }

    fun setTarget(lang: Language) {
        _targetLang.value = lang
    }

    /**
     * Reads the source before overwriting it, so Spanish to English becomes English to Spanish;
     * the texts stay where they are.
     */
    fun swapLanguages() {
        val source = sourceLang.value
        _sourceLang.value = targetLang.value
        _targetLang.value = source
    }

    /**
     * For a language whose icon is x, opens flags/x.png from the assets; the caller must close the
     * returned stream.
     */
    fun imageStreamFor(lang: Language): InputStream = app.assets.open("flags/${lang.icon}.png")

    fun setSourceText(text: String) {
        _sourceText.value = text
    }

    fun setTargetText(text: String) {
        _targetText.value = text
    }

    fun translate() {
        viewModelScope.launch {
            _translating.value = true

            // Captures the text and language abbreviations at launch, so later edits do not change
            // a request in flight.
            val payload = TranslateRequest(
                sourceText.value,
                sourceLang.value.abbreviation,
                targetLang.value.abbreviation
            )

            try {
                // Only the first translation in the response is used; an empty list makes first()
                // throw, which lands in the catch below.
                client
                    .translate(
                        // Clé de l'Api de traduction.
                        "YOUR_API_KEY",
                        payload
                    )
                    .data.translations.first().translatedText
                    .let {
                        // targetText is updated only when a translation arrives.
                        _targetText.value = it
                        _translating.value = false
                    }
            } catch (e: Exception) {
                // Every failure is logged with its stack trace and shown as a short toast, and
                // clears translating so the buttons work again.
                Log.e("TranslateViewModel", e.stackTraceToString())
                _translating.value = false

                // viewModelScope runs on the main dispatcher, so the toast can be shown directly
                // from this coroutine.
                Toast.makeText(
                    app.applicationContext,
                    app.applicationContext.getString(R.string.translate_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
