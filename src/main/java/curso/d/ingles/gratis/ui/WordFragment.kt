/*
 * Shows one word at a time from the activity-shared WordViewModel, with its Spanish translation
 * and two example phrases, plays recorded audio for each, and lets the learner say the word aloud
 * to check it. The view model holds the position (index into history, whose entry picks an item of
 * words) and the flags isListening, isPlaying and showResult. Collectors started in onCreateView
 * turn those flags into button states, recognizer visibility and a Compose dialog. Speech capture
 * starts only after the RECORD_AUDIO request registered in onCreate is granted. A recognized
 * result updates the word's counts, and a delayed reset then clears the dialog and the listening
 * flag.
 */
package curso.d.ingles.gratis.ui

import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter
import com.google.accompanist.themeadapter.material3.Mdc3Theme
import curso.d.ingles.gratis.R
import curso.d.ingles.gratis.databinding.FragmentWordBinding
import curso.d.ingles.gratis.model.WordData
import curso.d.ingles.gratis.viewmodel.WordViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
    class WordFragment : Fragment() {

        companion object {
            /**
             * Word clips are fetched as "<id>.mp3", and the two phrase clips as "<id>_s1.mp3" and
             * "<id>_s2.mp3", where id is the current word's id.
             */
            const val AUDIO_URL = "https://www.lessons-host.example/reconocimiento"
            // The lessons' audio, "<musicid>.mp3", on the same host.
            const val LESSON_AUDIO_URL = "https://www.lessons-host.example/lecciones"
        }

        /**
         * A new recognizer is created in each onCreateView and destroyed in onDestroyView, so the
         * permission callback always starts whichever one belongs to the current view.
         */
        private lateinit var sr: SpeechRecognizer

        lateinit var binding: FragmentWordBinding

        /**
         * Scoped to the activity, so position and flags survive navigating to the word list and
         * back, which is why onDestroyView resets the flags itself.
         */
        private val viewModel: WordViewModel by activityViewModels()

        /**
         * Registration happens in onCreate because an activity-result launcher has to be
         * registered before the fragment is started, not lazily from a click handler.
         */
        lateinit var launcher: ActivityResultLauncher<String>

        /**
         * Created with the fragment instance rather than the view, so it lives until onDestroy and
         * outlasts view recreation.
         */
        val mp = MediaPlayer()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Listening starts once the permission request returns granted
            launcher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (!isGranted) return@registerForActivityResult
                    // Asks for free-form recognition in English; the calling package identifies
                    // the app to the recognition service.
                    val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, requireActivity().packageName)
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en")
                    }
                    // Hidden until the isListening collector sees the true value set below and
                    // makes it visible.
                    binding.recognitionView.visibility = android.view.View.INVISIBLE
                    binding.recognitionView.setRecognitionListener(object :
                        RecognitionListenerAdapter() {
                        // Each recognition result is graded and recorded by showListeningResult.
                        override fun onResults(results: Bundle) {
                            showListeningResult(results)
                        }

                        override fun onError(error: Int) {
                            viewModel.setIsListening(false)
                            // The recognizer can report an error after the fragment is detached,
                            // when there is no context left to show a toast.
                            if (context == null){
                                return
                            }
                            Toast.makeText(
                                context,
                                "No se logró reconocer el texto",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    })
                    // Setting isListening right after starting disables every audio and listen
                    // button through updateButtons until listening ends.
                    sr.startListening(speechRecognizerIntent)
                    viewModel.setIsListening(true)
                }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

            val navController = findNavController()

            sr = SpeechRecognizer.createSpeechRecognizer(activity)

            binding = FragmentWordBinding.inflate(inflater, container, false)

            binding.materialToolbar.setupWithNavController(navController)

            binding.recognitionView.setSpeechRecognizer(sr)

            binding.btnNext.setOnClickListener {
                viewModel.goToNext()
            }

            binding.btnPrev.setOnClickListener {
                viewModel.goToPrevious()
            }

            // Every toolbar menu item leads to the word list, since the item id is not checked.
            binding.materialToolbar.setOnMenuItemClickListener {
                navController.navigate(R.id.action_navigation_words_to_wordListFragment)
                true
            }

            // Dialog showing whether the last spoken attempt matched the word
            binding.compose.setContent {
                // A three-state value: null shows no dialog, true shows "Correcto" and false shows
                // "Incorrecto". The empty dismiss handler means the dialog stays until showResult
                // is reset to null.
                val showResult = viewModel.showResult.collectAsState()
                Mdc3Theme {
                    if (showResult.value != null) {
                        AlertDialog(
                            onDismissRequest = { },
                            confirmButton = { },
                            title = {
                                if (showResult.value == true) {
                                    Text(text = "Correcto", color = MaterialTheme.colorScheme.primary)
                                } else {
                                    Text(text = "Incorrecto", color = MaterialTheme.colorScheme.error)
                                }
                            },
                        )
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // CREATED on the view lifecycle keeps these collectors running for as long as the
                // view exists, and they are cancelled when it is destroyed.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    launch {
                        // Listeners are rebound on every index change so they capture the current
                        // word; with index 2 and history[2] = 7, the word button plays the clip
                        // for words[7].id.
                        viewModel.index.collect { index ->
                            val indexWord = viewModel.history.value[index]
                            val word = viewModel.words[indexWord]
                            binding.btnListen.setOnClickListener {
                                launcher.launch(Manifest.permission.RECORD_AUDIO)
                            }
                            binding.btnSpeakWord.setOnClickListener {
                                onPlay("$AUDIO_URL/${word.id}.mp3")

                            }
                            binding.btnReadText1.setOnClickListener {
                                onPlay("$AUDIO_URL/${word.id}_s1.mp3")
                            }
                            binding.btnReadText2.setOnClickListener {
                                onPlay("$AUDIO_URL/${word.id}_s2.mp3")
                            }
                        }
                    }

                    launch {
                        viewModel.isListening.collect{
                            updateButtons()
                            if (it) {
                                binding.recognitionView.visibility = android.view.View.VISIBLE
                            } else {
                                binding.recognitionView.visibility = android.view.View.GONE

                            }
                        }
                    }

                    launch {
                        viewModel.isPlaying.collect{
                            updateButtons()
                        }
                    }

                    // Fills all six text fields for the word the current history entry points to.
                    launch {
                        viewModel.index.collect {
                            val indexWord = viewModel.history.value[viewModel.index.value]
                            val word = viewModel.words[indexWord]
                            binding.original.setText(word.english)
                            binding.translation.setText(word.spanish)
                            binding.text1Original.setText(word.phrase1En)
                            binding.text1Translation.setText(word.phrase1Es)
                            binding.text2Original.setText(word.phrase2En)
                            binding.text2Translation.setText(word.phrase2Es)
                        }
                    }

                    launch {
                        viewModel.index.collect {
                            // Previous is disabled only at position 0. Next is disabled once the
                            // index reaches the last index of words; with 10 words, index 9
                            // disables it.
                            binding.btnPrev.isEnabled = it != 0
                            binding.btnNext.isEnabled = it < viewModel.words.lastIndex
                        }
                    }

                    // Media player listeners: start when prepared, clear playing state when done or on error
                    launch {
                        // The shared player may still hold a clip from an earlier view, so it is
                        // reset before this view's listeners are attached.
                        mp.reset()
                        mp.setOnErrorListener { _, _, _ ->
                            Toast.makeText(context, "Error al intentar obtener audio", Toast.LENGTH_LONG)
                                .show()
                            viewModel.setIsPlaying(false)
                            // Returning true marks the error as handled, so the completion
                            // listener is not also called for this failure.
                            true
                        }
                        // onPlay prepares asynchronously, and playback begins here once buffering
                        // is ready.
                        mp.setOnPreparedListener {
                            mp.start()
                        }
                        mp.setOnCompletionListener {
                            viewModel.setIsPlaying(false)
                        }
                    }
                }
            }
            return binding.root
        }

        // The recognizer belongs to the view that made it. Listening, and the result shown while
        // it lasts, end with it, as the view's own delayed reset no longer runs.
        override fun onDestroyView() {
            super.onDestroyView()
            sr.destroy()
            viewModel.setShowResult(null)
            viewModel.setIsListening(false)
        }

        // The one player outlives the views, so it is released with the fragment, and a clip it
        // was playing ends there.
        override fun onDestroy() {
            super.onDestroy()
            mp.release()
            viewModel.setIsPlaying(false)
        }

        fun onPlay(url: String) {
            // setDataSource is only valid on an idle player, so reset is needed whether the
            // previous clip finished, failed or is still playing.
            mp.reset()
            mp.setDataSource(url)
            mp.prepareAsync()
            // isPlaying disables the audio and listen buttons until the completion or error
            // listener clears it.
            viewModel.setIsPlaying(true)
        }

        /**
         * All four buttons are enabled only when neither playback nor listening is active; either
         * one alone disables them all.
         */
        fun updateButtons() {
            val isPlaying = viewModel.isPlaying.value
            val isListening = viewModel.isListening.value
            binding.btnListen.isEnabled = !isPlaying && !isListening
            binding.btnSpeakWord.isEnabled = !isPlaying && !isListening
            binding.btnReadText1.isEnabled = !isPlaying && !isListening
            binding.btnReadText2.isEnabled = !isPlaying && !isListening
        }

        fun showListeningResult(results: Bundle) {
            val listResults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!
            // The first entry is the recognizer's top hypothesis, and only it is graded. The match
            // is exact and case-sensitive, so "Apple" for "apple" counts as incorrect.
            val result = listResults.first()
            val indexWord = viewModel.history.value[viewModel.index.value]
            val word = viewModel.words[indexWord]
            viewModel.setShowResult(word.english == result)
            val wordData = viewModel.getWordsData()[indexWord]
            // Built positionally: try count plus one, success count plus one only on a match, and
            // whether this attempt matched. For example, (3, 1, false) after a correct attempt
            // becomes (4, 2, true).
            val updatedData = WordData(
                wordData.tryCount + 1,
                wordData.successCount + if (word.english == result) 1 else 0,
                word.english == result
            )
            viewModel.setDataForWord(indexWord, updatedData)
            // Hide the result dialog and end listening after two seconds
            viewLifecycleOwner.lifecycleScope.launch {
                delay(2000)
                viewModel.setShowResult(null)
                viewModel.setIsListening(false)
            }
        }
    }
