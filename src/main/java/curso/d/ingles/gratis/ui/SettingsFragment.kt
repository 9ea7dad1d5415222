/*
 * A settings screen that links its toolbar to navigation, deletes three saved result files on
 * reset, and toggles dark mode. The switch starts from the current configuration's night bits.
 * Each change stores 1 or 2 under "pref_dark_mode" in the "settings" preferences, then sets the
 * app-wide night mode.
 */
package curso.d.ingles.gratis.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController

import curso.d.ingles.gratis.databinding.FragmentSettingsBinding

import java.io.File

class SettingsFragment : Fragment() {

    private lateinit var binding: FragmentSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        binding.toolbar.setupWithNavController(findNavController())

        binding.btnReset.setOnClickListener {
            // The Boolean results of delete are ignored, so a file that does not exist is simply
            // passed over.
            File(requireContext().filesDir, "LessonResults.json").delete()
            File(requireContext().filesDir, "TestResults.json").delete()
            File(requireContext().filesDir, "WordResults.json").delete()
        }

        // switch dark mode
        val flag = requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        // The mask keeps only the night bits, so both the "no" and "undefined" states leave the
        // switch off.
        binding.switchDarkMode.isChecked = flag == Configuration.UI_MODE_NIGHT_YES

        binding.switchDarkMode.setOnCheckedChangeListener { _, isChecked ->
            // Guardar estado
            val sharedPref = requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                putInt("pref_dark_mode", if (isChecked) 1 else 2)
                // apply() saves in the background without blocking the click handler.
                apply()
            }

            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        return binding.root
    }
}
