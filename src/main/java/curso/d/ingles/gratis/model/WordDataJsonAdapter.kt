/*
 * Maps WordData to and from a JSON object with the keys "tryCount", "successCount" and
 * "lastIsSuccess". One Int adapter serves both counts, which must be present and non-null, while
 * the boxed Boolean adapter lets the flag be absent or null. fromJson collects each value into a
 * local nullable, then checks the required ones once the object ends. toJson always writes all
 * three keys in that fixed order.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WordDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WordData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tryCount", "successCount",
      "lastIsSuccess")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "tryCount")

  /**
   * javaObjectType picks java.lang.Boolean rather than the primitive, so the adapter can carry
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "lastIsSuccess")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("WordData").append(')')
  }

  override fun fromJson(reader: JsonReader): WordData {
    var tryCount: Int? = null
    var successCount: Int? = null
    var lastIsSuccess: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
            "tryCount", reader)

        1 -> successCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successCount",
            "successCount", reader)

        // There is no null check here, so a JSON null and a missing key both yield lastIsSuccess =
        // null.
        2 -> lastIsSuccess = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"successCount":2,"tryCount":5} gives WordData(5, 2, null), while dropping
    // "tryCount" throws here instead.
    return WordData(
      tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
      successCount = successCount ?: throw Util.missingProperty("successCount", "successCount",
          reader),
      lastIsSuccess = lastIsSuccess,
      )
  }

  override fun toJson(writer: JsonWriter, value_: WordData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tryCount")
    intAdapter.toJson(writer, value_.tryCount)
    writer.name("successCount")
    intAdapter.toJson(writer, value_.successCount)
    writer.name("lastIsSuccess")
    nullableBooleanAdapter.toJson(writer, value_.lastIsSuccess)
    writer.endObject()
  }
}
