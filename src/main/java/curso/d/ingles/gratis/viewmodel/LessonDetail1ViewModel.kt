/*
 * Loads one lesson's HTML text and its JSON lists of highlights, bold ranges and underline ranges
 * from the app assets, all keyed by the same lesson number in the file name. Each loader opens and
 * parses its asset again on every call, with nothing cached. An elapsed value is held separately
 * as a StateFlow that callers set through setElapsed and observe through elapsed.
 */
package curso.d.ingles.gratis.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.squareup.moshi.Types
import curso.d.ingles.gratis.model.Highlight
import curso.d.ingles.gratis.model.WordRange
import curso.d.ingles.gratis.moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.IOException

class LessonDetail1ViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Starts at 0.0 and only setElapsed changes it; StateFlow does not emit again when the new
     * value equals the current one.
     */
    private val _elapsed = MutableStateFlow(0.0)
    val elapsed = _elapsed.asStateFlow()
    fun setElapsed(value: Double) {
        _elapsed.value = value
    }

    /**
     * Index 3 reads lessons/Lesson 3.html, with the space part of the asset name; a missing asset
     * throws IOException.
     */
    fun getLesson(index: Int): String {
        return app
            .assets
            .open("lessons/Lesson $index.html")
            .reader(Charsets.UTF_8)
            .use { it.readText() }
    }

    fun getHighlights(index: Int): List<Highlight> {
        return app
            .assets
            .open("highlights/Lesson $index.json")
            .reader(Charsets.UTF_8)
            .use { reader ->
                val type = Types.newParameterizedType(List::class.java, Highlight::class.java)
                val adapter = moshi.adapter<List<Highlight>>(type)
                // A JSON literal null gives a null result here, so the !! throws rather than
                // returning an empty list.
                adapter.fromJson(reader.readText())!!
            }
    }

    /**
     * Throws IOException when bolds/Lesson <index>.json is absent; getUnderlines below does the
     * same against the underlines folder.
     */
    @Throws(IOException::class)
    fun getBolds(index: Int): List<WordRange> {
        return app
            .assets
            .open("bolds/Lesson $index.json")
            .reader(Charsets.UTF_8)
            .use { reader ->
                val type = Types.newParameterizedType(List::class.java, WordRange::class.java)
                val adapter = moshi.adapter<List<WordRange>>(type)
                adapter.fromJson(reader.readText())!!
            }
    }

    @Throws(IOException::class)
    fun getUnderlines(index: Int): List<WordRange> {
        return app
            .assets
            .open("underlines/Lesson $index.json")
            .reader(Charsets.UTF_8)
            .use { reader ->
                val type = Types.newParameterizedType(List::class.java, WordRange::class.java)
                val adapter = moshi.adapter<List<WordRange>>(type)
                adapter.fromJson(reader.readText())!!
            }
    }
}
