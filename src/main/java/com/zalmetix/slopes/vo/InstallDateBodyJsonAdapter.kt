/*
 * Reads and writes InstallDateBody as a JSON object with the single key first_install, a number
 * handled by Moshi's Long adapter. Unknown keys are skipped, and an absent or null first_install
 * throws rather than defaulting to zero.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class InstallDateBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InstallDateBody>() {
  /**
   * selectName returns 0 for first_install and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_install")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "firstInstall")

  public override fun fromJson(reader: JsonReader): InstallDateBody {
    var firstInstall: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated first_install keeps the last value read.
        0 -> firstInstall = longAdapter.fromJson(reader) ?: throw unexpectedNull("firstInstall",
            "first_install", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Long? local lets absence be told apart from a real 0, which a plain Long could not show.
    return InstallDateBody(
        firstInstall = firstInstall ?: throw missingProperty("firstInstall", "first_install",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InstallDateBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_install")
    longAdapter.toJson(writer, value_.firstInstall)
    writer.endObject()
  }

  /**
   * 37 is the exact result length: 21 for the prefix, 15 for InstallDateBody and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InstallDateBody").append(')') }
}
