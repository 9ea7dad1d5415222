/*
 * Reads and writes TranslationResponse as a JSON object with one required "data" member, whose
 * contents go through the Moshi adapter for Translations. fromJson accepts keys in any order,
 * skips unknown ones, and builds the result only after the object is closed. toJson writes the
 * single member back.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TranslationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TranslationResponse>() {
  /**
   * selectName returns the index of a matched name in this list, so 0 means "data" and -1 means
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val translationsAdapter: JsonAdapter<Translations> = moshi.adapter<Translations>(Translations::class.java, emptySet(), "data")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TranslationResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TranslationResponse {
    var data: Translations? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = translationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object, or one without "data", fails here. A repeated key keeps its last value.
    return TranslationResponse(
      data = data ?: throw Util.missingProperty("data_", "data", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: TranslationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    translationsAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
