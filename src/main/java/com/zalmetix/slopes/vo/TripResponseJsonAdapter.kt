/*
 * Reads and writes TripResponse with Moshi and hands the nested object to a TripData adapter. The
 * data property is non-null and has no default, so fromJson fails when the key is missing or holds
 * null, and it only ever uses the plain constructor.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshiinternal.Util

class TripResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripResponse>() {
  private val options: Options = Options.of("data")

  private val tripDataAdapter: JsonAdapter<TripData> = moshi.adapter(TripData::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TripResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TripResponse? {
    var data: TripData? = null
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
        0 -> {
                data = tripDataAdapter.fromJson(reader)
                // A JSON null for "data" fails at once instead of reaching the non-null
                // constructor parameter.
                if (data == null)
            {
                throw Util.unexpectedNull("data_", "data", reader)
            }        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        }
    }
    reader.endObject()
    // This check covers a key that never appeared. A repeated key simply overwrites data with its
    // last value.
    if (data == null) throw Util.missingProperty("data_", "data", reader)
    return TripResponse(data)
  }

  override fun toJson(writer: JsonWriter, value: TripResponse?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
    tripDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
