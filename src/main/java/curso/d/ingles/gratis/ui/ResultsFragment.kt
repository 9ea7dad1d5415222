/*
 * Grades a finished exam and shows the outcome. The fragment reads the exam index and two int
 * arrays, the chosen answers and the key, from its arguments. It compares them position by
 * position and saves the per-question result in the shared LessonViewModel. It then renders a
 * Compose list with one verdict per question, followed by a summary of answered, correct and
 * percentage.
 */
package curso.d.ingles.gratis.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.accompanist.themeadapter.material3.Mdc3Theme
import curso.d.ingles.gratis.databinding.FragmentWordListBinding
import curso.d.ingles.gratis.model.LessonData
import curso.d.ingles.gratis.viewmodel.LessonViewModel

class ResultsFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments of the same activity get this same view model
     * instance and can read the saved results.
     */
    private val lessonViewModel by activityViewModels<LessonViewModel>()
    private lateinit var binding: FragmentWordListBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val index: Int = requireArguments().getInt("index") // --- El número de examen sirve para guardar los resultados del examen
        val answers: List<Int> = requireArguments().getIntArray("answers")!!.toList()
        val correct: List<Int> = requireArguments().getIntArray("correct")!!.toList()
        // Produces one Boolean per question, true when the chosen value equals the key at that
        // position; correct must be at least as long as answers or the indexing throws.
        val corrects = answers.mapIndexed { idx, it ->  it == correct[idx]}


        val data = LessonData(true, corrects)
        // Saved before the view is built, so the result is stored again whenever onCreateView runs
        // for this fragment.
        lessonViewModel.setDataForTest(index, data)

        binding = FragmentWordListBinding.inflate(inflater, container, false)

        binding.toolbar.setupWithNavController(findNavController())
        // The index is zero-based, so index 0 is shown as "Examen 1".
        binding.toolbar.title = "Examen ${index + 1}"

        binding.composeList.setContent {
            // Connects the LazyColumn's scrolling to the enclosing View-based nested-scroll
            // parent.
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            Mdc3Theme {
                LazyColumn(Modifier.padding(top = 8.dp, bottom = 8.dp, start = 16.dp, end = 16.dp).nestedScroll(nestedScrollInterop)) {
                    itemsIndexed(answers) { idx, it ->
                        Text(
                            text = "La respuesta ${idx+1} es ${if (answers[idx]==correct[idx]) "correcta" else "incorrecta"}",
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                        Divider()
                    }
                    item {
                        Column(
                            modifier = Modifier.padding(vertical = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Negative values count as unanswered, so answers [2, -1, 0] give 2.
                            val answered = answers.count {it>=0}
                            Text(text = "Contestadas: $answered")
                            // An answer counts as correct when it equals the matching entry of
                            // correct. The list must not be empty, since reduce throws on an empty
                            // list.
                            val corrects = answers.zip(correct).map { if (it.first == it.second) 1 else 0 }.reduce { acc, i -> acc+i  }
                            Text(text = "Correctas: $corrects")
                            // With 3 correct out of 4 answers this computes 3 * 100f / 4 = 75.00;
                            // the doubled percent sign prints a literal "%".
                            Text(text = String.format("Porcentaje: %.2f%%", corrects * 100f / answers.size))
                        }
                    }

                }
            }
        }
        return binding.root
    }
}
