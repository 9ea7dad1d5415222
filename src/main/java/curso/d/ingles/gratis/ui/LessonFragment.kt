/*
 * Shows a scrollable list of either lesson or test summaries and opens a detail screen when an
 * entry is tapped. The boolean "lesson" argument decides three things together: which summaries
 * and which results are read from the activity-scoped view model, and which navigation action each
 * row uses. The fragment inflates a view-binding layout, wires its toolbar to the navigation
 * controller, and fills its Compose host with a LazyColumn. Each row shows the title, a check icon
 * when the result at the same position is passed, then the name, the description and a divider. A
 * tap passes the row's position as "lesson_index".
 */
package curso.d.ingles.gratis.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.accompanist.themeadapter.material3.Mdc3Theme

import curso.d.ingles.gratis.R
import curso.d.ingles.gratis.databinding.FragmentWordListBinding
import curso.d.ingles.gratis.viewmodel.LessonViewModel

class LessonFragment : Fragment() {

    /**
     * Assigned only in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWordListBinding
    /**
     * Scoped to the host activity, so this screen reads the same view model instance as other
     * fragments of that activity.
     */
    private val viewModel: LessonViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val navController = findNavController()
        // requireArguments throws IllegalStateException when the fragment has no arguments. A
        // missing "lesson" key reads as false, which selects the test list.
        val lesson = requireArguments().getBoolean("lesson")
        // Both lists are picked by the same flag, so a position in summaries matches the same
        // position in the results list.
        val lessonResults = if (lesson) viewModel.getLessonResults() else viewModel.getTestResults()
        val summaries = if (lesson) viewModel.lessons else viewModel.tests
        binding = FragmentWordListBinding.inflate(inflater, parent, false)
        // Lets the navigation controller drive the toolbar's title and up button for the current
        // destination.
        binding.toolbar.setupWithNavController(navController)
        binding.composeList.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, which in
            // a fragment follows the view lifecycle rather than the fragment instance.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Passes the list's scroll deltas to nested scrolling in the enclosing View
                // hierarchy, so View-based parents can react to Compose scrolling.
                val nestedScrollInterop = rememberNestedScrollInteropConnection()
                Mdc3Theme {
                    LazyColumn(
                        modifier = Modifier.nestedScroll(nestedScrollInterop)
                    ) {
                        itemsIndexed(
                            summaries
                        ) { index, summary ->
                            // Lessons from index 44 on open the second detail screen
                            val action = if (lesson) {
                                // For example, index 43 navigates with lessonDetailFragment's
                                // action and index 44 with lessonDetail1Fragment's. In test mode
                                // every index uses the same action.
                                if (index < 44) {
                                    R.id.action_navigation_lesson_to_lessonDetailFragment
                                } else {
                                    R.id.action_navigation_lesson_to_lessonDetail1Fragment
                                }
                            } else {
                                R.id.action_navigation_exam_to_testFragment
                            }
                            // The whole column is the tap target. The bundle carries the row
                            // position, which the destination can use to find the matching entry
                            // in the same list.
                            Column(
                                modifier = Modifier
                                    .clickable(onClick = {
                                        navController.navigate(action, bundleOf("lesson_index" to index))
                                    })
                                    .padding(16.dp),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // A weight of 1f gives the title all the width left over, so
                                    // the check icon sits at the row's trailing edge.
                                    Text(
                                        modifier = Modifier.weight(1f),
                                        text = summary.title,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = MaterialTheme.colorScheme.onPrimaryContainer
                                    )
                                    // lessonResults needs an entry for every index of summaries, or
                                    // composing that item throws IndexOutOfBoundsException.
                                    if (lessonResults[index].passed) {
                                        // contentDescription is the fixed text that accessibility
                                        // services read for the completed mark.
                                        Icon(
                                            painter = painterResource(id = R.drawable.baseline_check_24),
                                            contentDescription = "Lección completada",
                                            tint = MaterialTheme.colorScheme.onPrimaryContainer
                                        )
                                    }
                                }
                                // Shown below the title row in a smaller size and the background's
                                // content color.
                                Text(
                                    text = summary.name,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.onBackground
                                )
                                // Normal weight sets the description apart from the bold title and
                                // name above it.
                                Text(
                                    text = summary.description,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = MaterialTheme.colorScheme.onBackground
                                )
                                // Because the divider sits inside the clickable column, it is part
                                // of each row's tap area and padding.
                                Divider()
                            }
                        }
                    }
                }
            }
        }
        // The root view holds the toolbar and the Compose host set up above.
        return binding.root
    }
}
