package curso.d.ingles.gratis.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.squareup.moshi.Types
import curso.d.ingles.gratis.model.Question
import curso.d.ingles.gratis.moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

// [android.app.Application] réferencé via le constructeur pour accéder aux Assets.
class TestViewModel(private val app: Application) : AndroidViewModel(app) {
    // Les [Question] du Test actuel, `null` tant qu'aucun test n'a été chargé.
    private val _test = MutableStateFlow<List<Question>?>(value = null)
    val test = _test.asStateFlow()

    // Charge le test numéro `index` depuis les Assets.
    fun fetchTest(index: Int) {
        // The asset name comes from index, so index 3 opens "tests/Test 3.json". A missing asset
        // makes open throw IOException.
        app.assets.open("tests/Test $index.json").reader() .use {
            // Type paramétré `List<Question>` pour l'adaptateur Moshi.
            val questionListAdapter = moshi.adapter<List<Question>>(Types.newParameterizedType(
                List::class.java,
                Question::class.java
            ))
            // fromJson returns null for a JSON null literal, and the !! turns that into an
            // exception.
            val data = questionListAdapter.fromJson(it.readText())!!
            // answers is reset to one null per question, so its positions line up with test.
            _test.value = data
            // Les réponses de l'usager.
            _answers.value = data.map { null }
        }
    }

    // Les réponses de l'usager, une par question (`null` tant qu'elle n'a pas de réponse).
    private val _answers = MutableStateFlow<List<Int?>?>(value = null)
    val answers = _answers.asStateFlow()

    fun setAnswer(index: Int, value: Int) {
        // Requires fetchTest to have run, and index must be below the question count. The copy is
        // assigned back as a new list so the StateFlow emits it.
        val mutableList = _answers.value!!.toMutableList()
        mutableList.set(index = index, element = value)
        _answers.value = mutableList
    }
}
