/*
 * Shows a lesson's exam from TestViewModel as a Compose list: each question is numbered from 1 and
 * followed by five radio rows, with a button at the end. The view model holds the questions in
 * test and the choices in answers, and both are collected as state, so a choice stored through
 * setAnswer redraws its radio buttons. The button sends the lesson index, the chosen option for
 * each question and the correct option for each question to the results screen as int arrays.
 */
package curso.d.ingles.gratis.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.accompanist.themeadapter.material3.Mdc3Theme
import curso.d.ingles.gratis.R
import curso.d.ingles.gratis.databinding.FragmentWordListBinding
import curso.d.ingles.gratis.viewmodel.TestViewModel

/**
 * An exam: each question with its five options, then the button that shows the results.
 */
class TestFragment : Fragment() {
    /**
     * Fragment-scoped, so the questions and choices survive the view being rebuilt but are cleared
     * once the fragment leaves the back stack.
     */
    private val viewModel: TestViewModel by viewModels()
    private lateinit var binding: FragmentWordListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val index = requireArguments().getInt("lesson_index")
        // Fetches only when no test is loaded yet, so a rebuilt view keeps the loaded questions
        // and the choices already made.
        if (viewModel.test.value == null) viewModel.fetchTest(index)
        val navController = findNavController()
        binding = FragmentWordListBinding.inflate(inflater, container, false)
        binding.toolbar.setupWithNavController(navController)
        binding.composeList.setContent {
            val questions by viewModel.test.collectAsState()
            val answers by viewModel.answers.collectAsState()
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            Mdc3Theme {
                LazyColumn(Modifier.padding(horizontal = 16.dp).nestedScroll(nestedScrollInterop)) {
                    // question is the zero-based position shared by the label, the answers list
                    // and the correct list.
                    itemsIndexed(questions.orEmpty()) { question, item ->
                        Text(
                            text = "${question + 1}. ${item.question}",
                            modifier = Modifier.padding(vertical = 8.dp),
                            fontWeight = FontWeight.Bold
                        )
                        // Option indices run from 0 to 4 for A to E; these are the values
                        // setAnswer stores and the ones compared with correct.
                        listOf(item.optionA, item.optionB, item.optionC, item.optionD, item.optionE)
                            .forEachIndexed { option, text ->
                                val selected = answers?.get(question) == option
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .selectable(selected, onClick = { viewModel.setAnswer(question, option) }),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // With onClick null, selectable makes the whole row the single
                                    // click target. selected is false whenever answers or its
                                    // entry for this question is null, so in that case no option
                                    // is checked.
                                    RadioButton(selected = selected, onClick = null)
                                    Text(text)
                                }
                            }
                        Divider()
                    }
                    // Placed as the last list item, after every question, so the button appears at
                    // the end of the list.
                    item {
                        // Unanswered questions are sent as -1, keeping answers and correct aligned
                        // by position: choices [2, null, 0] become [2, -1, 0].
                        Button(
                            onClick = {
                                navController.navigate(
                                    R.id.action_testFragment_to_resultsFragment,
                                    bundleOf(
                                        "index" to index,
                                        "answers" to answers.orEmpty().map { it ?: -1 }.toIntArray(),
                                        "correct" to questions.orEmpty().map { it.correct }.toIntArray()
                                    )
                                )
                            },
                            modifier = Modifier.padding(vertical = 16.dp),
                            content = buttonLabelContent
                        )
                    }
                }
            }
        }
        return binding.root
    }
}
