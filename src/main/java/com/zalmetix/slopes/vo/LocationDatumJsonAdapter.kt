/*
 * Converts LocationDatum to and from a JSON object with keys id, locationLogs and unlocked, each
 * handled by its own Moshi adapter. The list adapter in turn uses Moshi's LocationLog adapter, so
 * a failure inside any log entry surfaces while this object is being read. Reading gathers the
 * three values first and builds the object only after the closing brace, requiring each to be
 * present and non-null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class LocationDatumJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LocationDatum>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "locationLogs", "unlocked")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * The list type is built from MutableList with LocationLog as its element, so each array entry
   * is decoded as a LocationLog object.
   */
  private val listAdapter: JsonAdapter<List<LocationLog>> =
      moshi.adapter<List<LocationLog>>(Types.newParameterizedType(MutableList::class.java,
      LocationLog::class.java), emptySet(), "locationLogs")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "unlocked")

  public override fun fromJson(reader: JsonReader): LocationDatum {
    var id: String? = null
    var locationLogs: List<LocationLog>? = null
    var unlocked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        // An empty array is accepted and yields an empty list; only a JSON null or an absent key
        // fails.
        1 -> locationLogs = listAdapter.fromJson(reader) ?: throw unexpectedNull("locationLogs",
            "locationLogs", reader)
        // The Boolean? local lets an absent unlocked be told apart from false.
        2 -> unlocked = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("unlocked",
            "unlocked", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are reported one at a time, id first, then locationLogs, then unlocked.
    return LocationDatum(
        id = id ?: throw missingProperty("id", "id", reader),
        locationLogs = locationLogs ?: throw missingProperty("locationLogs", "locationLogs",
            reader),
        unlocked = unlocked ?: throw missingProperty("unlocked", "unlocked", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocationDatum?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("locationLogs")
    // The logs are written back as a JSON array in list order.
    listAdapter.toJson(writer, value_.locationLogs)
    writer.name("unlocked")
    booleanAdapter.toJson(writer, value_.unlocked)
    writer.endObject()
  }

  /**
   * 35 is 21 for the prefix, 13 for LocationDatum and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LocationDatum").append(')') }
}
