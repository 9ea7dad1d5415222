/*
 * Converts Word to and from a flat JSON object with an integer "id" and six string keys, every one
 * of them required. fromJson reads keys in any order into local nullables and skips unknown keys.
 * Only after endObject does it check that each key was seen, so a missing key fails even when the
 * rest are valid. toJson writes all seven keys in the fixed order of the options list.
 */
package curso.d.ingles.gratis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Word>() {
  /**
   * The position of each name here is its branch number in fromJson. Reordering or inserting a
   * name without renumbering the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "english", "spanish",
      "phrase1En", "phrase1Es", "phrase2En", "phrase2Es")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * One String adapter serves all six text keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "english")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Word").append(')')
  }

  override fun fromJson(reader: JsonReader): Word {
    var id: Int? = null
    var english: String? = null
    var spanish: String? = null
    var phrase1En: String? = null
    var phrase1Es: String? = null
    var phrase2En: String? = null
    var phrase2Es: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: for the key "spanish", selectName returns 2 and consumes the name, so only the
      // value remains for stringAdapter.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> english = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("english",
            "english", reader)

        2 -> spanish = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spanish",
            "spanish", reader)

        3 -> phrase1En = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phrase1En",
            "phrase1En", reader)

        4 -> phrase1Es = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phrase1Es",
            "phrase1Es", reader)

        5 -> phrase2En = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phrase2En",
            "phrase2En", reader)

        6 -> phrase2Es = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phrase2Es",
            "phrase2Es", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A repeated key keeps its last value, since each branch simply reassigns the local.
    reader.endObject()
    return Word(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      english = english ?: throw Util.missingProperty("english", "english", reader),
      spanish = spanish ?: throw Util.missingProperty("spanish", "spanish", reader),
      phrase1En = phrase1En ?: throw Util.missingProperty("phrase1En", "phrase1En", reader),
      phrase1Es = phrase1Es ?: throw Util.missingProperty("phrase1Es", "phrase1Es", reader),
      phrase2En = phrase2En ?: throw Util.missingProperty("phrase2En", "phrase2En", reader),
      phrase2Es = phrase2Es ?: throw Util.missingProperty("phrase2Es", "phrase2Es", reader),
      )
  }

  /**
   * A null Word is rejected rather than written as JSON null. Any other value produces all seven
   * keys in this order, whatever order the input JSON used.
   */
  override fun toJson(writer: JsonWriter, value_: Word?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("english")
    stringAdapter.toJson(writer, value_.english)
    writer.name("spanish")
    stringAdapter.toJson(writer, value_.spanish)
    writer.name("phrase1En")
    stringAdapter.toJson(writer, value_.phrase1En)
    writer.name("phrase1Es")
    stringAdapter.toJson(writer, value_.phrase1Es)
    writer.name("phrase2En")
    stringAdapter.toJson(writer, value_.phrase2En)
    writer.name("phrase2Es")
    stringAdapter.toJson(writer, value_.phrase2Es)
    writer.endObject()
  }
}
