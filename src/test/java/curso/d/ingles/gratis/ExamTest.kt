/*
 * Takes the first exam through the screens and answers three of its four questions. It then checks
 * the result lines shown and the results file written to the app's files directory, both from the
 * same answers.
 */
package curso.d.ingles.gratis

import com.squareup.moshi.Types
import curso.d.ingles.gratis.model.LessonData
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExamTest {
    @Test
    fun takingAnExamShowsAndSavesItsResults() {
        val app = AppDriver()
        app.tab(R.id.navigation_exam)
        app.click("Examen 1")
        // Question 1 (right answer: option A) is left unanswered.
        app.scrollTo(1)
        app.click("has")
        app.scrollTo(2)
        app.click("blue")
        app.scrollTo(3)
        app.click("Where")
        app.scrollTo(4)
        // The percentage counts all four questions, not only the three answered: 2 correct of 4
        // gives 50.00%, where 2 of 3 would give 66.67%.
        app.click("Procesar examen")

        assertEquals("Examen 1", app.title)
        assertTrue(
            app.texts().containsAll(
                listOf(
                    "La respuesta 1 es incorrecta", "La respuesta 2 es incorrecta",
                    "La respuesta 3 es correcta", "La respuesta 4 es correcta",
                    "Contestadas: 3", "Correctas: 2", "Porcentaje: 50.00%"
                )
            )
        )
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "TestResults.json").readText()
        val results = moshi.adapter<List<LessonData>>(Types.newParameterizedType(List::class.java, LessonData::class.java))
            .fromJson(saved)!!
        // One entry per exam of Tests.json.
        assertEquals(3, results.size)
        // A 50% score is saved as passed, and the skipped first question is stored as false, just
        // like the wrong second one.
        assertEquals(LessonData(true, listOf(false, false, true, true)), results[0])
        // The untaken second exam keeps passed false and the default answers.
        assertEquals(LessonData(false), results[1])
    }
}
