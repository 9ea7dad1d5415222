package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adaptador para leer y escribir una lección (`LessonSummary`) en JSON.
 *
 * ¿Qué hace?
 * - Convierte un objeto JSON con información de una lección a un objeto `LessonSummary`.
 * - Revisa que los campos importantes existan: `name`, `title`, `description`, `musicid`.
 * - Si falta alguno requerido, lanza un error claro y seguro.
 *
 * "Campos requeridos":
 * - `name` (String)
 * - `title` (String)
 * - `description` (String)
 * - `musicid` (String)
 *
 * Nota para principiantes:
 * Este archivo tiene la forma del código que genera Moshi (un conversor de JSON a Kotlin).
 *
 * Ejemplo de JSON válido:
 * {
 *   "name": "le",
 *   "title": "Lección 1",
 *   "description": "Preposiciones",
 *   "musicid": "1"
 * }
 */
class LessonSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LessonSummary>() {

    // Nombres de campos del JSON que vamos a leer
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "title",
        "description",
        "musicid"
    )

    // Un único adaptador para todos los campos, que son de tipo String
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    override fun toString(): String = "GeneratedJsonAdapter(LessonSummary)"

    /**
     * All four fields are required and must be non-null. Unknown keys are skipped, and if a key
     * repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): LessonSummary {
        // Variables locales para ir guardando valores
        var name: String? = null
        var title: String? = null
        var description: String? = null
        var musicid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A JSON null fails at once with unexpectedNull, so an explicit null and a
                    // missing key give different errors.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                3 -> {
                    musicid = stringAdapter.fromJson(reader)
                    if (musicid == null) {
                        throw Util.unexpectedNull("musicid", "musicid", reader)
                    }
                }
                -1 -> {
                    // The unknown name and its whole value, including a nested object or array,
                    // are consumed, so the loop continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after the whole object has been read.
        reader.endObject()

        // Verificamos que todos los campos requeridos estén presentes
        if (name == null) {
            // When several fields are missing, only the first is reported, in the order name,
            // title, description, musicid.
            throw Util.missingProperty("name", "name", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }
        if (musicid == null) {
            throw Util.missingProperty("musicid", "musicid", reader)
        }

        // Construimos y devolvemos la lección
        return LessonSummary(
            name = name,
            title = title,
            description = description,
            musicid = musicid
        )
    }

    /**
     * A null value throws instead of writing JSON null. Keys are always written in the fixed order
     * name, title, description, musicid.
     */
    override fun toJson(writer: JsonWriter, value: LessonSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("musicid")
        stringAdapter.toJson(writer, value.musicid)
        writer.endObject()
    }
}
