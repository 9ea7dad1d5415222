/*
 * Runs a translation screen: the user types or dictates text, a shared TranslateViewModel
 * translates it, and the result can be read aloud. All state lives in the view model; the fragment
 * pushes edits, speech results and taps into it, and while resumed it collects the view model's
 * flows to redraw text, flags, labels and button states. The recognizer and text-to-speech engine
 * are created with each view and released in onDestroyView. The permission launcher is registered
 * in onCreate, but its callback uses the recognizer and binding, so it relies on the view existing
 * when the result arrives.
 */
package curso.d.ingles.gratis.ui

import android.Manifest
import android.graphics.drawable.Drawable
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController

import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter

import curso.d.ingles.gratis.R
import curso.d.ingles.gratis.databinding.FragmentTranslateBinding
import curso.d.ingles.gratis.viewmodel.TranslateViewModel

import java.util.Locale

import kotlinx.coroutines.launch

class TranslateFragment : Fragment() {
    /**
     * Scoped to the activity, so the state outlives this fragment's view and is shared with any
     * fragment of the same activity that asks for it.
     */
    private val viewModel: TranslateViewModel by activityViewModels()
    private lateinit var launcher: ActivityResultLauncher<String>
    private lateinit var speechRecognizer: SpeechRecognizer
    private lateinit var textToSpeech: TextToSpeech
    lateinit var binding: FragmentTranslateBinding
    /**
     * Clears the speaking flag when an utterance finishes or fails, which lets updateButtons
     * re-enable the read button; onStart has nothing to do because the flag is set as soon as
     * speak is called.
     */
    private val ttsListener = object : UtteranceProgressListener() {
        override fun onDone(utteranceId: String?) {
            viewModel.setSpeaking(false)
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            viewModel.setSpeaking(false)
        }

        override fun onStart(utteranceId: String?) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once the RECORD_AUDIO request returns and, if it was granted, starts recognition in
        // the current source language; the listening flag goes true only after startListening is
        // called.
        launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted.not()) return@registerForActivityResult
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, requireActivity().packageName)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, viewModel.sourceLang.value.abbreviation)
            // Stays hidden until the listening collector sees the flag turn true.
            binding.recognitionView.visibility = GONE
            binding.recognitionView.setRecognitionListener(object : RecognitionListenerAdapter() {
                override fun onResults(results: Bundle) {
                    showResults(results)
                    viewModel.setListening(false)
                }

                override fun onError(errorCode: Int) {
                    viewModel.setListening(false)
                    // If the fragment has no context by the time the error arrives, the toast is
                    // skipped rather than crashing.
                    Toast.makeText(context ?: return, "No se logró reconocer el texto", Toast.LENGTH_SHORT).show()
                }
            })
            speechRecognizer.startListening(intent)
            viewModel.setListening(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity)
        // Initialisation finishes asynchronously, so the language is applied only on success; the
        // read button sets it again before each utterance to follow later target-language changes.
        textToSpeech = TextToSpeech(activity) {
            if (it != TextToSpeech.ERROR) {
                textToSpeech.language = Locale(viewModel.targetLang.value.abbreviation)
            }
        }
        textToSpeech.setOnUtteranceProgressListener(ttsListener)
        binding = FragmentTranslateBinding.inflate(
            inflater, container, false
        )
        binding.toolbar.setupWithNavController(findNavController())
        binding.recognitionView.setSpeechRecognizer(speechRecognizer)
        binding.btnChangeLangs.setOnClickListener {
            viewModel.swapLanguages()
        }
        binding.btnTranslate.setOnClickListener {
            viewModel.translate()
        }
        binding.sourceText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }

            override fun beforeTextChanged(
                string: CharSequence?, start: Int, count: Int, after: Int
            ) { }

            // Pushes the whole text on every change, including changes made by showResults, so the
            // view model always mirrors the field.
            override fun onTextChanged(string: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setSourceText(string.toString())
            }
        })
        binding.btnRead.setOnClickListener {
            // Blank output is never spoken, so the speaking flag cannot be set without an
            // utterance to clear it.
            if (binding.targetText.text.isNullOrBlank().not()) {
                textToSpeech.language = Locale(viewModel.targetLang.value.abbreviation)
                // QUEUE_FLUSH drops anything still being spoken; every utterance reuses the same
                // id, which the listener ignores.
                textToSpeech.speak(binding.targetText.text.toString(), TextToSpeech.QUEUE_FLUSH, null, "1")
                viewModel.setSpeaking(true)
            }
        }
        binding.btnSpeech.setOnClickListener {
            // The recognition setup runs in the launcher callback, and a denied permission ends it
            // there with no message.
            launcher.launch(Manifest.permission.RECORD_AUDIO)
        }
        binding.imageSourceLang.setOnClickListener {
            // The "target" argument tells the destination which side was tapped: false here for
            // the source flag, true below for the target flag.
            findNavController().navigate(
                R.id.action_navigation_language_to_languagesFragment,
                bundleOf("target" to false)
            )
        }
        binding.imageTargetLang.setOnClickListener {
            findNavController().navigate(
                R.id.action_navigation_language_to_languagesFragment,
                bundleOf("target" to true)
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors start on each resume and are cancelled on pause, so nothing touches the
            // views while the screen is not in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // updateButtons reads all five values itself, so whichever flow changes, the
                    // buttons are recomputed from the full current state.
                    viewModel.translating.collect {
                        updateButtons()
                    }
                }
                launch {
                    viewModel.speaking.collect {
                        updateButtons()
                    }
                }
                launch {
                    viewModel.listening.collect {
                        updateButtons()
                        binding.recognitionView.visibility = if (it) VISIBLE else GONE
                    }
                }
                launch {
                    viewModel.sourceText.collect {
                        updateButtons()
                    }
                }
                launch {
                    viewModel.targetText.collect {
                        updateButtons()
                        // Writing the translation into the field keeps the read button's blank
                        // check in step with the view model.
                        binding.targetText.setText(it)
                    }
                }
                launch {
                    viewModel.targetLang.collect {
                        binding.imageTargetLang.setImageDrawable(
                            Drawable.createFromStream(viewModel.imageStreamFor(it), null)
                        )
                        binding.labelTargetLang.setText(it.name)
                    }
                }
                launch {
                    viewModel.sourceLang.collect {
                        binding.imageSourceLang.setImageDrawable(
                            Drawable.createFromStream(viewModel.imageStreamFor(it), null)
                        )
                        binding.labelSourceLang.setText(it.name)
                    }
                }
            }
        }
        return binding.root
    }

    // Each view made its own recognizer and voice, so both are released with it, and what they were
    // doing ends there.
    override fun onDestroyView() {
        super.onDestroyView()
        speechRecognizer.destroy()
        textToSpeech.shutdown()
        viewModel.setListening(false)
        viewModel.setSpeaking(false)
    }

    /**
     * Example: with "hello" typed and nothing running, translate and speech are enabled and read
     * depends on the target text; while listening all three are disabled, and while translating
     * only read can still be enabled.
     */
    private fun updateButtons() {
        val translating = viewModel.translating.value
        val speaking = viewModel.speaking.value
        val listening = viewModel.listening.value
        val sourceText = viewModel.sourceText.value
        val targetText = viewModel.targetText.value
        binding.btnTranslate.isEnabled = translating.not() && listening.not() && sourceText.isBlank().not()
        binding.btnRead.isEnabled = speaking.not() && listening.not() && targetText.isBlank().not()
        // Blocking speech during translation stops a new recognised result from starting a second
        // translate call.
        binding.btnSpeech.isEnabled = listening.not() && translating.not()
    }

    private fun showResults(results: Bundle) {
        binding.recognitionView.visibility = GONE
        // The recognizer lists its candidates best first, so the first entry is the one used.
        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // The view model is updated before the field, so the text watcher then reports the same
        // value and translate works on the recognised text.
        viewModel.setSourceText(matches!!.first())
        binding.sourceText.setText(matches.first())
        viewModel.translate()
    }
}
