/*
 * Lists every practice word in the shared WordViewModel, showing its English and Spanish forms and
 * its counts of tries and successes. The results are read once from getWordsData when the view is
 * built and matched to the words by position. A tap passes the word's index to addIndex on the
 * activity-scoped view model and pops back, so the screen underneath finds that word in the same
 * view model.
 */
package curso.d.ingles.gratis.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import curso.d.ingles.gratis.viewmodel.WordViewModel

/**
 * Every word with its results; the word tapped is practised next.
 */
class WordListFragment : Fragment() {
    /**
     * Activity scope gives this list the same instance that the other fragments of the activity
     * use, so the index added here reaches them.
     */
    private val viewModel: WordViewModel by activityViewModels()
    private lateinit var binding: FragmentWordListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        // Read once per view build, so the rows keep showing these counts until the view is built
        // again.
        val results = viewModel.getWordsData()
        binding = FragmentWordListBinding.inflate(inflater, container, false)
        binding.toolbar.setupWithNavController(navController)
        binding.composeList.setContent {
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            Mdc3Theme {
                LazyColumn(Modifier.nestedScroll(nestedScrollInterop)) {
                    itemsIndexed(viewModel.words) { index, word ->
                        val data = results[index]
                        // results must have an entry at every word's index, or the row throws
                        // IndexOutOfBoundsException.
                        val last = when (data.lastIsSuccess) {
                            true -> "correcto"
                            false -> "incorrecto"
                            null -> "ninguno"
                        }
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The index is stored before popping, so it is already in the
                                    // view model when the previous screen comes back.
                                    viewModel.addIndex(index)
                                    navController.popBackStack()
                                }
                                .padding(16.dp)
                        ) {
                            Text(
                                text = "${word.english} - ${word.spanish}",
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                color = MaterialTheme.colorScheme.onBackground
                            )
                            Text(
                                text = "Intentos: ${data.tryCount}  Aciertos: ${data.successCount}  Último: $last",
                                color = MaterialTheme.colorScheme.onBackground
                            )
                        }
                        // One divider closes each word's row.
                        Divider()
                    }
                }
            }
        }
        return binding.root
    }
}
