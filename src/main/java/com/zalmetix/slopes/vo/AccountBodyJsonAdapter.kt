/*
 * Moshi JsonAdapter that reads and writes AccountBody one field at a time. fromJson walks the
 * object once, matches each key against the options table and keeps values in nullable locals. It
 * builds AccountBody only after endObject and throws when a required field is null or absent.
 * toJson writes the five keys in the same order as the options table, using delegate adapters
 * obtained from the Moshi passed to the constructor.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ta.Util.missingProperty
import ta.Util.unexpectedNull

class AccountBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountBody>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: Options = Options.of("email", "firstname", "lastname", "avatar_url",
      "allow_email_suggestions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "avatarUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "allowEmailSuggestions")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccountBody").append(')')
    }

  override fun fromJson(reader: JsonReader): AccountBody {
    // A null local means the key has not been seen yet, which lets the final constructor call tell
    // absent fields apart.
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var avatarUrl: String? = null
    var allowEmailSuggestions: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // unexpectedNull covers a key that is present with an explicit JSON null. missingProperty
        // below covers a key that never appeared.
        0 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)

        1 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName", "firstname", reader)

        2 -> lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName", "lastname", reader)

        // avatar_url goes through the nullable adapter, so a JSON null is accepted and stored as
        // null.
        3 -> avatarUrl = nullableStringAdapter.fromJson(reader)

        4 -> allowEmailSuggestions = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("allowEmailSuggestions",
            "allow_email_suggestions", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with email, firstname and lastname but no allow_email_suggestions
    // reaches this point and throws missingProperty for allowEmailSuggestions.
    return AccountBody(
        email = email ?: throw missingProperty("email", "email", reader),
        firstName = firstName ?: throw missingProperty("firstName", "firstname", reader),
        lastName = lastName ?: throw missingProperty("lastName", "lastname", reader),
        avatarUrl = avatarUrl,
        allowEmailSuggestions = allowEmailSuggestions ?: throw missingProperty("allowEmailSuggestions",
            "allow_email_suggestions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountBody?) {
    // A null AccountBody is rejected rather than written as JSON null. Callers that need nulls
    // must wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("firstname")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("allow_email_suggestions")
    booleanAdapter.toJson(writer, value_.allowEmailSuggestions)
    writer.endObject()
  }
}
