/*
 * Converts Translations to and from a JSON object whose one required key, "translations", holds an
 * array that a Moshi list adapter for Translation reads and writes. Parsing tolerates extra keys
 * and any key order. It fails if the array is missing or null.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TranslationsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Translations>() {
  private val options: JsonReader.Options = JsonReader.Options.of("translations")

  /**
   * The type is built from List and Translation through Types.newParameterizedType, since a plain
   * class token cannot carry the element type.
   */
  private val listOfTranslationAdapter: JsonAdapter<List<Translation>> =
      moshi.adapter<List<Translation>>(Types.newParameterizedType(List::class.java,
      Translation::class.java), emptySet(), "translations")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Translations").append(')')
  }

  override fun fromJson(reader: JsonReader): Translations {
    var translations: List<Translation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> translations = listOfTranslationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("translations", "translations", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value, including any nested arrays or objects,
          // must be consumed before the next hasNext call.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Translations(
      translations = translations ?: throw Util.missingProperty("translations",
          "translations", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: Translations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("translations")
    listOfTranslationAdapter.toJson(writer, value_.translations)
    writer.endObject()
  }
}
