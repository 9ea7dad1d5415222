/*
 * Shows a lesson as a list of headers and tappable items read from a tab-separated asset file.
 * Each vocabulary, phrase or plural row plays only its own stretch of the lesson's audio. play
 * resets the single MediaPlayer, prepares the URL again, seeks to the start and posts a pause,
 * timed to the span's length, on the main handler. A plural item gives two rows, singular and
 * plural, each with its own span. The pending pause and the player are both cleared in onDestroy.
 */
package curso.d.ingles.gratis.ui

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.accompanist.themeadapter.material3.Mdc3Theme
import curso.d.ingles.gratis.databinding.FragmentWordListBinding
import curso.d.ingles.gratis.model.LessonContent
import curso.d.ingles.gratis.model.LessonData
import curso.d.ingles.gratis.viewmodel.LessonViewModel

/**
 * A lesson before index 44: its items, each playing its span of the lesson's audio when tapped.
 */
class LessonDetailFragment : Fragment() {
    /**
     * Activity-scoped, so the lessons and the data set by setDataForLesson live in the instance
     * that other fragments of the activity use.
     */
    private val viewModel: LessonViewModel by activityViewModels()
    private lateinit var binding: FragmentWordListBinding
    val mp = MediaPlayer()
    /**
     * Bound to the main looper, so the timed pause runs on the same thread as the taps that drive
     * the player.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Ends a clip when its span is over, and does nothing if the player is no longer playing.
     */
    private val pause = Runnable { if (mp.isPlaying) mp.pause() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val index = requireArguments().getInt("lesson_index")
        val lesson = viewModel.lessons[index]
        viewModel.setDataForLesson(index, LessonData(true))
        // The file is read on the main thread when the view is built, so a malformed line throws
        // here and the screen does not open.
        val items = readContent(index)
        val url = "${WordFragment.LESSON_AUDIO_URL}/${lesson.musicid}.mp3"
        binding = FragmentWordListBinding.inflate(inflater, container, false)
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.title = lesson.title
        binding.composeList.setContent {
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            Mdc3Theme {
                LazyColumn(Modifier.nestedScroll(nestedScrollInterop)) {
                    // Each item draws its row or rows and then a single divider, so the two rows
                    // of a plural share one divider.
                    items(items) { item ->
                        when (item) {
                            is LessonContent.Header -> Text(
                                text = item.title,
                                modifier = Modifier.padding(16.dp),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.primary
                            )
                            is LessonContent.Vocabulary ->
                                Span({ play(url, item.start, item.end) }, item.a, item.b, item.c)
                            is LessonContent.Phrase ->
                                Span({ play(url, item.start, item.end) }, item.original, item.translation)
                            is LessonContent.Plural -> {
                                // The singular row comes first and the plural row second, each
                                // with its own audio window.
                                Span({ play(url, item.start, item.end) }, item.original, item.translation)
                                Span(
                                    { play(url, item.startPlural, item.endPlural) },
                                    item.originalPlural,
                                    item.translationPlural
                                )
                            }
                        }
                        Divider()
                    }
                }
            }
        }
        return binding.root
    }

    @Composable
    private fun Span(onClick: () -> Unit, vararg texts: String) {
        // Padding is applied after clickable, so taps on the padded area also count.
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
            texts.forEach { Text(text = it, color = MaterialTheme.colorScheme.onBackground) }
        }
    }

    /**
     * Reads "contents/Lesson <index>.txt": one item a line, its fields split by tabs, the first
     * naming its kind. H title; V a b c start end; P original translation start end;
     * L original translation plural pluralTranslation start end startPlural endPlural.
     */
    private fun readContent(index: Int): List<LessonContent> =
        requireContext().assets.open("contents/Lesson $index.txt").reader(Charsets.UTF_8).useLines { lines ->
            lines.filter { it.isNotBlank() }.map { line ->
                val f = line.split('\t')
                // f[0] is the kind letter. For example, "P\tHello\tHola\t3.5\t5.0" gives
                // Phrase("Hello", "Hola", 3.5, 5.0). Blank lines are already filtered out; missing
                // fields throw IndexOutOfBoundsException and non-numeric times throw
                // NumberFormatException.
                when (f[0]) {
                    "H" -> LessonContent.Header(f[1])
                    "V" -> LessonContent.Vocabulary(f[1], f[2], f[3], f[4].toDouble(), f[5].toDouble())
                    "P" -> LessonContent.Phrase(f[1], f[2], f[3].toDouble(), f[4].toDouble())
                    "L" -> LessonContent.Plural(
                        f[1], f[2], f[3], f[4],
                        f[5].toDouble(), f[6].toDouble(), f[7].toDouble(), f[8].toDouble()
                    )
                    else -> throw IllegalArgumentException("Unknown lesson item: $line")
                }
            }.toList()
        }

    /**
     * Plays the lesson's audio from start to end, in seconds.
     */
    private fun play(url: String, start: Double, end: Double) {
        // The previous clip's pending pause is cancelled first, or it would cut the new clip
        // short.
        handler.removeCallbacks(pause)
        // reset returns the player to idle so a source can be set again; every tap prepares the
        // file anew.
        mp.reset()
        mp.setDataSource(url)
        mp.setOnPreparedListener {
            // Seconds are converted to milliseconds: a start of 3.5 seeks to 3500.
            it.seekTo((start * 1000).toInt())
            it.start()
            // The pause is timed from the start of playback, not from the tap: a span from 3.5 to
            // 5.0 plays for 1500 ms.
            handler.postDelayed(pause, ((end - start) * 1000).toLong())
        }
        // Runs asynchronously; the listener above starts playback once preparing is done.
        mp.prepareAsync()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending pause is removed before release, so it cannot run against a released player.
        handler.removeCallbacks(pause)
        mp.release()
    }
}
