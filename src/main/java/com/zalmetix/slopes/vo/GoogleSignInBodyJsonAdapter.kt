/*
 * Maps GoogleSignInBody to and from a JSON object with a single required "googleToken" string.
 * Unknown members are skipped; a null or missing token throws JsonDataException, the missing case
 * only after endObject.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GoogleSignInBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GoogleSignInBody>() {
  /**
   * Only this name yields index 0; every other name gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("googleToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idToken")

  override fun fromJson(reader: JsonReader): GoogleSignInBody? {
    reader.beginObject()
    var idToken: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null is rejected here; with duplicate keys the last value wins.
        0 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken", "googleToken", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with idToken still null only when the key never appeared.
    val _result = GoogleSignInBody(
        idToken = idToken ?: throw Util.missingProperty("idToken", "googleToken", reader)
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: GoogleSignInBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("googleToken")
    stringAdapter.toJson(writer, value.idToken)
    writer.endObject()
  }

  /**
   * 38 is 21 for the prefix, 16 for "GoogleSignInBody" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GoogleSignInBody").append(')') }
}
