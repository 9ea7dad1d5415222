/*
 * Loads the word list from the Words.json asset at construction and walks through it at random,
 * drawing each word index at most once. A history of drawn indices and a cursor into it support
 * moving back and forth, and only stepping past the end draws a new word. Per-word results are
 * kept as a JSON list in the app's files directory, read lazily and rewritten whole on each
 * change. Three flags for playback, listening and result display are stored for the UI.
 */
package curso.d.ingles.gratis.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.squareup.moshi.Types
import curso.d.ingles.gratis.model.Word
import curso.d.ingles.gratis.model.WordData
import curso.d.ingles.gratis.moshi
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WordViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Filled only by setWordsData; until then getWordsData reads the file on every call.
     */
    private var _wordsData: List<WordData>? = null

    fun getWordsData(): List<WordData>  {
        _wordsData?.let { return it }
        val file = File(app.applicationContext.filesDir,"WordResults.json")
        // Aucun fichier de résultats : on part de résultats vierges pour chaque mot.
        if (file.exists() == false) return words.map { WordData(0, 0, null) }
        // Sinon on lit les résultats enregistrés.
        return file.reader().use {
            val adapter = moshi.adapter<List<WordData>>(Types.newParameterizedType(
                List::class.java,
                WordData::class.java
            ))
            val text = it.readText()
            // A parse failure, or a null result (the !! throws inside the try), yields blank
            // results instead of an error.
            try { adapter.fromJson(text)!! }
            catch (e: Exception) { words.map { WordData(0, 0, null) } }
        }
    }

    /**
     * Overwrites the whole file with the full list, then updates the cache so later reads skip the
     * file.
     */
    fun setWordsData(value: List<WordData>) {
        val file = File(app.applicationContext.filesDir,"WordResults.json")
        file.writer().use { it.write(moshi
            .adapter<List<WordData>>(Types.newParameterizedType(
            List::class.java,
            WordData::class.java
            ))
            .toJson(value)
        )
        }
        _wordsData = value
    }

    private val _isPlaying = MutableStateFlow(false)
    private val _isListening = MutableStateFlow(false)
    /**
     * Three states, null, true or false, changed only through setShowResult.
     */
    private val _showResult = MutableStateFlow<Boolean?>(null)

    val isPlaying = _isPlaying.asStateFlow()
    val isListening = _isListening.asStateFlow()
    val showResult = _showResult.asStateFlow()

    fun setIsPlaying(value: Boolean) {
        _isPlaying.value = value
    }

    fun setIsListening(value: Boolean) {
        _isListening.value = value
    }

    fun setShowResult(value: Boolean?) {
        _showResult.value = value
    }

    /**
     * Copies the current results, replaces one entry and persists the whole list; an index outside
     * the list makes set throw.
     */
    fun setDataForWord(index: Int, data: WordData) {
        val mutableList = getWordsData().toMutableList()
        mutableList.set(index = index, element = data)
        setWordsData(mutableList)
    }

    val words: List<Word>
    // Indices des mots pas encore tirés.
    private val available: MutableList<Int>
    /**
     * _index is a position in history, not a word index; history holds word indices in the order
     * they were reached.
     */
    private val _index = MutableStateFlow(0)
    private val _history = MutableStateFlow<List<Int>>(listOf())
    val index = _index.asStateFlow()
    val history = _history.asStateFlow()

    init {
        words = moshi
            .adapter<List<Word>>(Types.newParameterizedType(
            List::class.java,
            Word::class.java
            ))
            .fromJson(app.assets.open("Words.json").reader().use { it.readText() })!!
        // Every word index starts available, and each draw removes one, so dequeueIndex never
        // repeats a word.
        available = words.indices.toMutableList()
        // Premier mot tiré au hasard.
        _history.value = listOf(available.removeAt(Random.nextInt(available.size)))
    }

    // Avance dans l'historique, ou tire un nouveau mot si on en est au bout.
    fun goToNext() {
        // With history [7, 2] and index 1, a new word is drawn and index becomes 2; at index 0 it
        // only moves to 1.
        if (_index.value == history.value.lastIndex) dequeueIndex()
        else _index.value += 1
    }

    fun goToPrevious() {
        // The cursor stays at 0 at the start of the history.
        if (_index.value <= 0) return
        else _index.value -= 1
    }

    // Ajoute un index choisi à l'historique et s'y place.
    fun addIndex(value: Int) {
        // Removes the value itself, not a position, so a chosen word is not drawn again later.
        available.remove(value)
        _history.value += value
        _index.value = history.value.lastIndex
    }

    /**
     * Draws a random position among the remaining indices, appends that word index to history and
     * points the cursor at it.
     */
    private fun dequeueIndex(): Int {
        val wordIndex = available.removeAt(Random.nextInt(available.size))
        _history.value += wordIndex
        _index.value = history.value.lastIndex
        return wordIndex
    }
}
