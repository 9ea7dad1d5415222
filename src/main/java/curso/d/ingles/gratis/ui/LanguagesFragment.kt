/*
 * Lists the translator's languages from LanguagesViewModel in a Compose list, each row showing a
 * flag bitmap and the language's name. The flag is decoded from the stream the view model opens
 * for that position. A tap hands the language to the TranslateViewModel shared with the activity,
 * as target or source by the fragment's boolean argument, and then pops back, so the screen that
 * opened the list reads the choice from that shared view model. The layout is the word-list
 * binding: a toolbar tied to the navigation controller, plus a Compose host.
 */
package curso.d.ingles.gratis.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.accompanist.themeadapter.material3.Mdc3Theme
import curso.d.ingles.gratis.databinding.FragmentWordListBinding
import curso.d.ingles.gratis.viewmodel.LanguagesViewModel
import curso.d.ingles.gratis.viewmodel.TranslateViewModel

/**
 * The translator's languages with their flags. The one tapped becomes the target language when the
 * argument "target" is true, else the source language.
 */
class LanguagesFragment : Fragment() {
    private val viewModel: LanguagesViewModel by viewModels()
    /**
     * Activity scope gives every fragment of the activity the same instance, so the choice made
     * here outlives this fragment's pop.
     */
    private val translateViewModel: TranslateViewModel by activityViewModels()
    private lateinit var binding: FragmentWordListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was opened with no arguments; a missing "target"
        // key reads as false, which selects the source.
        val target = requireArguments().getBoolean("target")
        val navController = findNavController()
        binding = FragmentWordListBinding.inflate(inflater, container, false)
        binding.toolbar.setupWithNavController(navController)
        binding.composeList.setContent {
            // Joins the Compose list's scrolling to the view system's nested scrolling, so that
            // parent views can react as the list scrolls.
            val nestedScrollInterop = rememberNestedScrollInteropConnection()
            Mdc3Theme {
                LazyColumn(Modifier.nestedScroll(nestedScrollInterop)) {
                    itemsIndexed(viewModel.languages) { index, language ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable {
                                    if (target) translateViewModel.setTarget(language)
                                    else translateViewModel.setSource(language)
                                    // Returns to the screen that opened the list once the choice
                                    // is stored.
                                    navController.popBackStack()
                                }
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Keyed by index, the flag is decoded once per row position and kept
                            // across recompositions. use closes the stream after decoding, even if
                            // decoding throws.
                            val flag = remember(index) {
                                viewModel.imageStreamForLangAt(index).use { BitmapFactory.decodeStream(it).asImageBitmap() }
                            }
                            // A null content description keeps the flag out of accessibility,
                            // since the name beside it already says which language it is.
                            Image(bitmap = flag, contentDescription = null, modifier = Modifier.size(48.dp, 32.dp))
                            Text(text = language.name, fontSize = 18.sp, color = MaterialTheme.colorScheme.onBackground)
                        }
                        Divider()
                    }
                }
            }
        }
        return binding.root
    }
}
