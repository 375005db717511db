/*
 * Maps GoogleRegisterBody to a JSON object with "googleToken" and "newsletter", both required.
 * fromJson collects each member into a nullable local as it appears, in any order, skips others,
 * and after endObject throws JsonDataException for any that is absent. toJson always writes both
 * members in fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GoogleRegisterBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GoogleRegisterBody>() {
  /**
   * Indexes 0 and 1 returned by selectName follow this order and select the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("googleToken", "newsletter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idToken")

  /**
   * Boolean::class.java is the primitive boolean, so a JSON null for "newsletter" fails inside the
   * reader with JsonDataException before the elvis check.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "includeNewsletter")

  override fun fromJson(reader: JsonReader): GoogleRegisterBody? {
    reader.beginObject()
    var idToken: String? = null
    var includeNewsletter: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null token fails here; a repeated key overwrites the earlier value.
        0 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken", "googleToken", reader)
        1 -> includeNewsletter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includeNewsletter", "newsletter", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run only after the object is closed, naming the Kotlin property and the JSON
    // name in the error.
    val _result = GoogleRegisterBody(
        idToken = idToken ?: throw Util.missingProperty("idToken", "googleToken", reader),
        includeNewsletter = includeNewsletter ?:
            throw Util.missingProperty("includeNewsletter", "newsletter", reader)
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: GoogleRegisterBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output order is googleToken then newsletter, whatever the input order was.
    writer.name("googleToken")
    stringAdapter.toJson(writer, value.idToken)
    writer.name("newsletter")
    booleanAdapter.toJson(writer, value.includeNewsletter)
    writer.endObject()
  }

  /**
   * 40 is 21 for the prefix, 18 for "GoogleRegisterBody" and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GoogleRegisterBody").append(')') }
}
