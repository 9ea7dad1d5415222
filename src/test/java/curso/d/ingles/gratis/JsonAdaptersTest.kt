/*
 * Parses literal JSON with the shared moshi instance, one model type at a time. It pins down which
 * keys must be present and non-null, and which fall back to a default when absent or null. Each
 * refused case expects JsonDataException rather than a half-filled object.
 */
package curso.d.ingles.gratis

import com.squareup.moshi.JsonDataException
import curso.d.ingles.gratis.model.LessonData
import curso.d.ingles.gratis.model.LessonSummary
import curso.d.ingles.gratis.model.Question
import curso.d.ingles.gratis.model.TranslateRequest
import curso.d.ingles.gratis.model.TranslationResponse
import curso.d.ingles.gratis.model.WordData
import curso.d.ingles.gratis.model.WordRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The rules of the hand-written adapters that the jobs read their data with. */
class JsonAdaptersTest {
    @Test
    fun requiredKeyMissingOrNullFails() {
        val lesson = moshi.adapter(LessonSummary::class.java)
        // The other three keys are not enough without musicid, and the next line shows that an
        // explicit null for it is refused the same way.
        assertThrows(JsonDataException::class.java) { lesson.fromJson("""{"name":"a","title":"b","description":"c"}""") }
        assertThrows(JsonDataException::class.java) { lesson.fromJson("""{"name":"a","title":"b","description":"c","musicid":null}""") }
        // A present answers list does not make up for a missing passed.
        assertThrows(JsonDataException::class.java) { moshi.adapter(LessonData::class.java).fromJson("""{"answers":[true]}""") }
        assertThrows(JsonDataException::class.java) {
            moshi.adapter(Question::class.java).fromJson(
                """{"question":"q","optionA":"a","optionB":"b","optionC":"c","optionD":"d","optionE":"e","correct":null}"""
            )
        }
        // A WordRange with start alone is refused.
        assertThrows(JsonDataException::class.java) { moshi.adapter(WordRange::class.java).fromJson("""{"start":1}""") }
        // A null data object is refused rather than read as an empty response.
        assertThrows(JsonDataException::class.java) { moshi.adapter(TranslationResponse::class.java).fromJson("""{"data":null}""") }
    }

    @Test
    fun absentKeysTakeTheirDefaults() {
        // Without answers, LessonData gets null, not an empty list; when answers are given, the
        // list is kept in order.
        assertEquals(LessonData(true, null), moshi.adapter(LessonData::class.java).fromJson("""{"passed":true}"""))
        assertEquals(
            LessonData(false, listOf(true, false)),
            moshi.adapter(LessonData::class.java).fromJson("""{"passed":false,"answers":[true,false]}""")
        )
        // format falls back to text when absent, and the next case shows that a given value such
        // as html is kept.
        assertEquals(
            TranslateRequest("hola", "es", "en", "text"),
            moshi.adapter(TranslateRequest::class.java).fromJson("""{"q":"hola","source":"es","target":"en"}""")
        )
        assertEquals(
            "html",
            moshi.adapter(TranslateRequest::class.java).fromJson("""{"q":"x","source":"es","target":"en","format":"html"}""")!!.format
        )
    }

    @Test
    fun lastIsSuccessMayBeNullOrAbsent() {
        val adapter = moshi.adapter(WordData::class.java)
        // lastIsSuccess becomes null whether it is written as null or left out, yet tryCount stays
        // required, as the last case shows.
        assertNull(adapter.fromJson("""{"tryCount":1,"successCount":0,"lastIsSuccess":null}""")!!.lastIsSuccess)
        assertEquals(WordData(2, 1, null), adapter.fromJson("""{"tryCount":2,"successCount":1}"""))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"successCount":1}""") }
    }
}
