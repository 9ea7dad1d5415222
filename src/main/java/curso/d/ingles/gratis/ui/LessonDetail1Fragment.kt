/*
 * Shows a reading lesson as one styled text under a play/pause button. onCreateView renders the
 * lesson's HTML to plain text and finds each word's character range. It then applies the view
 * model's bold and underline word ranges, plus at most one highlight chosen from the playback time
 * held in elapsed. A coroutine polls the MediaPlayer while it plays and writes the position into
 * elapsed, which recomposes the text so that the highlight follows the audio. The player is
 * prepared on the first press and released in onDestroy.
 */
package curso.d.ingles.gratis.ui

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.accompanist.themeadapter.material3.Mdc3Theme
import curso.d.ingles.gratis.databinding.FragmentWordListBinding
import curso.d.ingles.gratis.model.LessonData
import curso.d.ingles.gratis.viewmodel.LessonDetail1ViewModel
import curso.d.ingles.gratis.viewmodel.LessonViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A reading lesson, index 44 on: its text with bolds and underlines, and a highlight on the words
 * that the audio is saying.
 */
class LessonDetail1Fragment : Fragment() {
    /**
     * Activity-scoped, so the lesson list and the data stored by setDataForLesson live in the
     * instance that other fragments of the activity also use.
     */
    private val lessonViewModel: LessonViewModel by activityViewModels()
    private val viewModel: LessonDetail1ViewModel by viewModels()
    private lateinit var binding: FragmentWordListBinding
    /**
     * One player per fragment instance, used until onDestroy; playPause moves it between its
     * states.
     */
    val mp = MediaPlayer()
    /**
     * Becomes true once preparing has finished; after that, a press only starts or pauses, without
     * setting the source again.
     */
    private var prepared = false
    /**
     * Compose state, so the button label switches between Pausa and Reproducir whenever this
     * changes.
     */
    private var playing by mutableStateOf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val index = requireArguments().getInt("lesson_index")
        val lesson = lessonViewModel.lessons[index]
        lessonViewModel.setDataForLesson(index, LessonData(true))
        // Taking the plain string of the rendered HTML drops the tags, so word indices count the
        // words as displayed: "<b>Hi</b> there" becomes "Hi there", words 0 and 1.
        val text = HtmlCompat.fromHtml(viewModel.getLesson(index), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        // The character range of each word, by word index.
        val words = Regex("\\S+").findAll(text).map { it.range }.toList()
        val bolds = viewModel.getBolds(index)
        val underlines = viewModel.getUnderlines(index)
        val highlights = viewModel.getHighlights(index)
        val url = "${WordFragment.LESSON_AUDIO_URL}/${lesson.musicid}.mp3"
        mp.setOnCompletionListener { playing = false }
        binding = FragmentWordListBinding.inflate(inflater, container, false)
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = lesson.title
        binding.composeList.setContent {
            val elapsed by viewModel.elapsed.collectAsState()
            // The first window that holds the time wins; the start is included and the end
            // excluded. At elapsed 2.0, a window from 1.0 to 2.0 is already past and one from 2.0
            // to 3.0 is chosen. When no window holds the time, no background is drawn.
            val highlight = highlights.firstOrNull { elapsed >= it.audioStart && elapsed < it.audioEnd }
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            Mdc3Theme {
                // Read inside Mdc3Theme so that the highlight takes the theme's colour, which the
                // span below then captures.
                val highlightColor = MaterialTheme.colorScheme.tertiaryContainer
                Column(
                    Modifier
                        .nestedScroll(nestedScrollInterop)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                ) {
                    Button(onClick = { playPause(url) }) {
                        Text(if (playing) "Pausa" else "Reproducir")
                    }
                    Text(
                        text = buildAnnotatedString {
                            append(text)
                            // Styles the words first to last, both included.
                            fun mark(style: SpanStyle, first: Int, last: Int) =
                                addStyle(style, words[first].first, words[last].last + 1)
                            // Word ranges are inclusive. In "Hi there", whose words span
                            // characters 0..1 and 3..7, mark(style, 0, 1) calls addStyle(0, 8),
                            // because addStyle takes an exclusive end, last + 1.
                            bolds.forEach { mark(SpanStyle(fontWeight = FontWeight.Bold), it.start, it.end) }
                            underlines.forEach { mark(SpanStyle(textDecoration = TextDecoration.Underline), it.start, it.end) }
                            // Added after bold and underline, so its background lies over those
                            // styles; only one range is highlighted at a time.
                            highlight?.let { mark(SpanStyle(background = highlightColor), it.wordStart, it.wordEnd) }
                        },
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        }
        // While the audio plays, its position in seconds is fed to elapsed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop runs only while the view is resumed: leaving RESUMED cancels it, coming
            // back starts it again, and it ends along with the view's scope.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    // currentPosition is in milliseconds, so 2500 becomes 2.5, the unit that
                    // elapsed is compared in against the highlight windows.
                    if (playing) viewModel.setElapsed(mp.currentPosition / 1000.0)
                    // Polling every 200 ms means the highlight trails the audio by up to about
                    // that long.
                    delay(200)
                }
            }
        }
        return binding.root
    }

    private fun playPause(url: String) {
        when {
            // Pausing keeps the position, so the next press resumes from there through the
            // prepared branch.
            playing -> mp.pause().also { playing = false }
            // After the completion listener has cleared playing, start plays the clip again from
            // the beginning.
            prepared -> mp.start().also { playing = true }
            else -> {
                // First press: sets the URL and prepares asynchronously. Starting playback and
                // setting the flags wait for the prepared callback.
                mp.setDataSource(url)
                mp.setOnPreparedListener {
                    prepared = true
                    it.start()
                    playing = true
                }
                mp.prepareAsync()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's native resources; the player cannot be used after this.
        mp.release()
    }
}
