package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adaptador para convertir un objeto Kotlin `LessonData` a JSON y al revés.
 *
 * ¿Qué hace?
 * - **toJson**: convierte `LessonData` a JSON.
 * - **fromJson**: convierte un JSON de vuelta a `LessonData`, creando el objeto de forma segura.
 *
 * "Campos requeridos" (lo que siempre debe venir en el JSON):
 * - `passed`: Boolean.
 *
 * "Campo opcional":
 * - `answers`: List<Boolean>?. Si no viene, se usa el valor por defecto del constructor de `LessonData`.
 *
 * Nota para principiantes:
 * Este archivo tiene la forma del código que genera Moshi (un conversor de JSON a Kotlin).
 *
 * Ejemplo de JSON válido:
 * {
 *   "passed": true,
 *   "answers": [true, false, true]
 * }
 */
class LessonDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LessonData>() {

    // Opciones: nombres de campos en el JSON que leeremos.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "passed",
        "answers"
    )

    // Adaptadores para cada campo
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "passed"
    )

    /**
     * The element type is built at runtime with Types because List<Boolean> loses its element type
     * at runtime; javaObjectType makes the elements boxed Boolean.
     */
    private val nullableListOfBooleanAdapter: JsonAdapter<List<Boolean>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
        emptySet(),
        "answers"
    )

    // Constructor por reflexión (necesario cuando no todos los campos están presentes directamente).
    @Volatile
    private var constructorRef: Constructor<LessonData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LessonData)"

    /**
     * Reads one JSON object. passed must be present and non-null. When answers is absent, the
     * LessonData constructor default is used.
     */
    override fun fromJson(reader: JsonReader): LessonData {
        reader.beginObject()

        // Campos con valores por defecto para deserialización parcial
        var passed: Boolean? = null
        var answers: List<Boolean>? = null

        // Máscara para controlar qué parámetros requieren valores por defecto en el constructor Kotlin
        var mask0 = -1

        // selectName returns the index of the key in options, or -1 for an unknown key. If a key
        // repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // passed (Boolean) - requerido
                    passed = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for passed fails here with unexpectedNull. A key that
                    // never appears fails later with missingProperty.
                    if (passed == null) {
                        throw Util.unexpectedNull("passed", "passed", reader)
                    }
                }
                1 -> {
                    // answers (List<Boolean>?) - opcional con default
                    answers = nullableListOfBooleanAdapter.fromJson(reader)
                    // Bit 1 borrado -> el campo vino en el JSON; no se usa el default
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Validamos el mínimo requerido
        if (mask0 == -3) {
            // Path rápido: no omitió parámetros con default
            val requiredPassed = passed ?: throw Util.missingProperty("passed", "passed", reader)
            // mask0 is -3 only when answers was read: -1 and 2.inv() is -1 and -3, which gives -3.
            // In that case the plain constructor is enough and no reflection runs.
            return LessonData(
                passed = requiredPassed,
                answers = answers
            )
        }

        // Path con defaults: usamos el constructor Kotlin con DefaultConstructorMarker
        val ctor = constructorRef ?: LessonData::class.java.getDeclaredConstructor(
            // Determinado por el orden de los parámetros y los valores por defecto
            Boolean::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Evita NPE en valores primitivos por defecto
        val requiredPassed = passed ?: throw Util.missingProperty("passed", "passed", reader)
        // Here mask0 is still -1, so bit 1 is set and answers takes its default. The arguments
        // follow the parameter types looked up above, and null fills the marker slot. Two threads
        // may both look up the constructor; either result is the same.
        return ctor.newInstance(requiredPassed, answers, mask0, null)
    }

    /**
     * Both names are always written, passed and then answers.
     */
    override fun toJson(writer: JsonWriter, value: LessonData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passed")
        booleanAdapter.toJson(writer, value.passed)
        writer.name("answers")
        nullableListOfBooleanAdapter.toJson(writer, value.answers)
        writer.endObject()
    }
}
