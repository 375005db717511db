/*
 * Maps Link to and from a JSON object whose only recognized key is action, stored as actionUrl.
 * Other keys are skipped on read, and toJson emits only action, so extra input keys do not survive
 * a round trip.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class LinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Link>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "actionUrl")

  public override fun fromJson(reader: JsonReader): Link {
    var actionUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null action throws immediately; a missing one throws only after the object ends.
        0 -> actionUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("actionUrl", "action",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Link(
        actionUrl = actionUrl ?: throw missingProperty("actionUrl", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Link?) {
    if (value_ == null) {
      // A null Link is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.actionUrl)
    writer.endObject()
  }

  /**
   * 26 equals 21 prefix characters plus 4 for Link plus 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Link").append(')') }
}
