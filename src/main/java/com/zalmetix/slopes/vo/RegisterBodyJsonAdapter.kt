/*
 * Converts RegisterBody to and from a JSON object with Moshi's streaming reader and writer.
 * Reading collects each known key into a nullable local and skips unknown keys. The object is
 * built only after the whole JSON object is consumed, so the order of keys in the input does not
 * matter. Every property is required: an explicit JSON null or an absent key both end in a thrown
 * error. Writing emits all six keys in a fixed order.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonUtil.missingProperty
import util.JsonUtil.unexpectedNull

class RegisterBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterBody>() {

  /**
   * Positions in this list are the case numbers in fromJson's when, so reordering it means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstname", "lastname", "email",
      "password", "newsletter", "allow_email_suggestions")

  /**
   * This one adapter serves all four String properties, even though it is requested under the name
   * firstName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "firstName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "includeNewsletter")

  override fun fromJson(reader: JsonReader): RegisterBody {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    var includeNewsletter: Boolean? = null
    var allowEmailSuggestions: Boolean? = null
    // If a key appears twice, the later value overwrites the earlier one, because each branch
    // simply reassigns its local.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
            "firstname", reader)
        }
        1 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName", "lastname",
            reader)
        }
        2 -> {
          email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)
        }
        3 -> {
          password = stringAdapter.fromJson(reader) ?: throw unexpectedNull("password", "password",
            reader)
        }
        4 -> {
          includeNewsletter = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "includeNewsletter", "newsletter", reader)
        }
        5 -> {
          allowEmailSuggestions = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "allowEmailSuggestions", "allow_email_suggestions", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key, and skipValue discards its
          // value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject. A local that is still null here means its key never
    // appeared, and missingProperty reports it with both the Kotlin and JSON names.
    return RegisterBody(
        firstName = firstName ?: throw missingProperty("firstName", "firstname", reader),
        lastName = lastName ?: throw missingProperty("lastName", "lastname", reader),
        email = email ?: throw missingProperty("email", "email", reader),
        password = password ?: throw missingProperty("password", "password", reader),
        includeNewsletter = includeNewsletter ?: throw
            missingProperty("includeNewsletter", "newsletter", reader),
        allowEmailSuggestions = allowEmailSuggestions ?: throw
            missingProperty("allowEmailSuggestions", "allow_email_suggestions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegisterBody?) {
    // A null value is refused here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstname")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("newsletter")
    booleanAdapter.toJson(writer, value_.includeNewsletter)
    writer.name("allow_email_suggestions")
    booleanAdapter.toJson(writer, value_.allowEmailSuggestions)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegisterBody)"
}
