/*
 * Reads and writes DataAccountResponse as a JSON object holding one "data" member, whose value is
 * handed to Moshi's adapter for AccountResponse. The Kotlin property is named accountResponse
 * while the JSON name is data, so the Util error calls pass both names.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class DataAccountResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DataAccountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val accountResponseAdapter: JsonAdapter<AccountResponse> =
    moshi.adapter(AccountResponse::class.java, emptySet(), "accountResponse")

  override fun toString(): String = "GeneratedJsonAdapter(DataAccountResponse)"

  override fun fromJson(reader: JsonReader): DataAccountResponse {
    var accountResponse: AccountResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null "data" fails here with unexpectedNull. A wholly absent one fails
          // after the loop with missingProperty instead.
          accountResponse = accountResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("accountResponse", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataAccountResponse(
        accountResponse = accountResponse ?: throw Util.missingProperty("accountResponse", "data",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DataAccountResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The property is written back under "data", not under its Kotlin name, so fromJson can read
    // the output again.
    writer.beginObject()
    writer.name("data")
    accountResponseAdapter.toJson(writer, value.accountResponse)
    writer.endObject()
  }
}
