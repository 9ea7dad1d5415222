/*
 * Reads the course and test catalogues from bundled JSON assets and keeps one LessonData result
 * per entry in two JSON files in the app's private files directory. Both catalogues are parsed
 * lazily on first access. The result getters return the in-memory list once a write has set it;
 * until then they read the file on each call, or build one LessonData(false) per catalogue entry
 * when the file is absent or does not parse. setDataForLesson and setDataForTest fetch the current
 * list, replace one position, then write the whole list back and cache it.
 */
package curso.d.ingles.gratis.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import curso.d.ingles.gratis.model.LessonData
import curso.d.ingles.gratis.model.LessonSummary
import curso.d.ingles.gratis.moshi
import java.io.File
import java.lang.reflect.ParameterizedType

class LessonViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Courses.json is read only on first use, and the default lesson results take their length
     * from this list.
     */
    val lessons: List<LessonSummary> by lazy {
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, LessonSummary::class.java)
        val adapter: JsonAdapter<List<LessonSummary>> = moshi.adapter(type)
        val text = app
            .assets
            .open("Courses.json")
            .reader(Charsets.UTF_8)
            .use { it.readText() }
        adapter.fromJson(text)!!
    }

    fun getLessonResults(): List<LessonData> {
        // Only setLessonResults fills this cache; a list read from disk below is not stored, so
        // the file is parsed again on each call until the first write.
        _lessonResults?.let { return it }
        val file = File(app.applicationContext.filesDir, "LessonResults.json")
        return if (file.exists()) {
            file.reader(Charsets.UTF_8).use { reader ->
                val type: ParameterizedType = Types.newParameterizedType(List::class.java, LessonData::class.java)
                val adapter: JsonAdapter<List<LessonData>> = moshi.adapter(type)
                val text = reader.readText()
                // A file that does not parse falls back to the defaults.
                try {
                    adapter.fromJson(text)!!
                } catch (e: Exception) {
                    // Any parse failure, including JSON null tripping the !!, yields one default
                    // entry per lesson, so 12 lessons give 12 LessonData(false).
                    lessons.map { _ -> LessonData(false) }
                }
            }
        }
        else lessons.map { _ -> LessonData(false) }
    }

    /**
     * Null until the first write, then the last list written, which lets later reads skip the
     * file.
     */
    private var _lessonResults: List<LessonData>? = null
    private fun setLessonResults(value: List<LessonData>) {
        val file = File(app.applicationContext.filesDir, "LessonResults.json")
        // The writer truncates the file first, and the cache is assigned only after the write
        // finishes, so a failed write leaves the earlier cached value in place.
        file.writer(Charsets.UTF_8).use {
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, LessonData::class.java)
            val adapter: JsonAdapter<List<LessonData>> = moshi.adapter(type)
            it.write(adapter.toJson(value))
        }
        _lessonResults = value
    }

    /**
     * Parsed lazily like lessons; its size sets the length of the default test results.
     */
    val tests: List<LessonSummary> by lazy {
        val type: ParameterizedType = Types.newParameterizedType(List::class.java, LessonSummary::class.java)
        val adapter: JsonAdapter<List<LessonSummary>> = moshi.adapter(type)
        val text = app
            .assets
            .open("Tests.json")
            .reader(Charsets.UTF_8)
            .use { it.readText() }
        adapter.fromJson(text)!!
    }

    /**
     * Same caching and fallback rules as getLessonResults, against TestResults.json, with one
     * LessonData(false) per test.
     */
    fun getTestResults(): List<LessonData> {
        _testResults?.let { return it }
        val file = File(app.applicationContext.filesDir, "TestResults.json")
        return if (file.exists()) {
            file.reader(Charsets.UTF_8).use { reader ->
                val type: ParameterizedType = Types.newParameterizedType(List::class.java, LessonData::class.java)
                val adapter: JsonAdapter<List<LessonData>> = moshi.adapter(type)
                val text = reader.readText()
                try {
                    adapter.fromJson(text)!!
                } catch (e: Exception) {
                    tests.map { _ -> LessonData(false) }
                }
            }
        }
        else tests.map { _ -> LessonData(false) }
    }

    /**
     * Filled only by setTestResults, mirroring _lessonResults.
     */
    private var _testResults: List<LessonData>? = null
    private fun setTestResults(value: List<LessonData>) {
        val file = File(app.applicationContext.filesDir, "TestResults.json")
        file.writer(Charsets.UTF_8).use {
            val type: ParameterizedType = Types.newParameterizedType(List::class.java, LessonData::class.java)
            val adapter: JsonAdapter<List<LessonData>> = moshi.adapter(type)
            it.write(adapter.toJson(value))
        }
        _testResults = value
    }

    fun setDataForLesson(index: Int, data: LessonData) {
        val arr = getLessonResults().toMutableList()
        // The index must lie inside the current list; with 10 results, index 10 throws
        // IndexOutOfBoundsException and nothing is written.
        arr[index] = data
        setLessonResults(arr)
    }

    fun setDataForTest(index: Int, data: LessonData) {
        val arr = getTestResults().toMutableList()
        // Same replace-and-rewrite step against the test results, so the whole list goes back to
        // TestResults.json even when one entry changes.
        arr[index] = data
        setTestResults(arr)
    }
}
