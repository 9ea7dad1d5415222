/*
 * Starts the app on prepared result files and checks the start screen, the exam list, the handling
 * of truncated files, and the settings screen's reset and dark-mode switch. Each test writes its
 * JSON to the files directory before creating AppDriver, so the first screen already reflects it.
 */
package curso.d.ingles.gratis

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import curso.d.ingles.gratis.ui.SettingsFragment
import curso.d.ingles.gratis.databinding.FragmentSettingsBinding
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * AppCompatDelegate holds the default night mode across tests, so each test ends by setting it
     * back to following the system.
     */
    @After
    fun followSystem() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun startsOnLessonsWithTheirChecks() {
        // 45 entries with only index 1 passed, so exactly one completed check is expected.
        File(context.filesDir, "LessonResults.json").writeText(
            (0 until 45).joinToString(",", "[", "]") { """{"passed":${it == 1}}""" }
        )
        val app = AppDriver()
        val texts = app.texts()
        println("Lecciones: $texts")
        assertEquals("Lecciones", app.activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        assertTrue(texts.containsAll(listOf("Lección 1", "Greetings", "Saludos", "Lección 2", "The verb to be")))
        assertEquals(1, app.descriptions().count { it == "Lección completada" })
    }

    @Test
    fun examsListShowsTheirChecks() {
        // Exam checks reuse the lesson check's description; with only the second exam passed, one
        // check shows.
        File(context.filesDir, "TestResults.json").writeText("""[{"passed":false},{"passed":true},{"passed":false}]""")
        val app = AppDriver()
        app.tab(R.id.navigation_exam)
        assertTrue(app.texts().containsAll(listOf("Examen 1", "Lecciones 1 a 15", "Examen 2")))
        assertEquals(1, app.descriptions().count { it == "Lección completada" })
    }

    @Test
    fun unreadableResultsCountAsNothingDone() {
        // As a write cut short leaves them.
        File(context.filesDir, "LessonResults.json").writeText("""[{"passed":true},{"pass""")
        File(context.filesDir, "TestResults.json").writeText("""[{"passed":tr""")
        val app = AppDriver()
        assertTrue("Lección 1" in app.texts())
        assertEquals(0, app.descriptions().count { it == "Lección completada" })
        app.tab(R.id.navigation_exam)
        assertTrue("Examen 1" in app.texts())
        assertEquals(0, app.descriptions().count { it == "Lección completada" })
    }

    @Test
    fun settingsResetDeletesResultsAndDarkModeIsSavedAndApplied() {
        val names = listOf("LessonResults.json", "TestResults.json", "WordResults.json")
        names.forEach { File(context.filesDir, it).writeText("[]") }
        File(context.filesDir, names[0]).writeText((0 until 45).joinToString(",", "[", "]") { """{"passed":true}""" })
        val app = AppDriver()
        app.tab(R.id.navigation_settings)
        val binding = FragmentSettingsBinding.bind((app.fragment as SettingsFragment).requireView())
        // Reset deletes all three result files instead of emptying them.
        binding.btnReset.performClick()
        names.forEach { assertFalse(File(context.filesDir, it).exists()) }

        // The switch is flipped from whatever state it starts in. The stored value is 1 for dark
        // and 2 for light, the reverse of AppCompatDelegate's MODE_NIGHT_YES (2) and MODE_NIGHT_NO
        // (1), while the applied mode is the delegate constant.
        binding.switchDarkMode.isChecked = !binding.switchDarkMode.isChecked
        val saved = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("pref_dark_mode", 0)
        val mode = if (binding.switchDarkMode.isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        assertEquals(if (binding.switchDarkMode.isChecked) 1 else 2, saved)
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode())

        // After the mode is cleared, starting the app again applies the saved choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppDriver()
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
    }
}
