/*
 * Reads and writes CollectiveDetail as a JSON object with members id, name, url, logo_url and
 * resorts. fromJson stores each member in a local as its name appears, in any order, and skips
 * unknown names. It then builds the object, throwing if id or name was missing or explicitly null.
 * toJson writes all five names in a fixed order, and whether null optional fields appear depends
 * on the writer's serializeNulls setting.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class CollectiveDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CollectiveDetail>() {
  /**
   * The position of each name fixes the when branches in fromJson: 0 id, 1 name, 2 url, 3
   * logo_url, 4 resorts. Reordering this list without the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "name", "url", "logo_url", "resorts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by url and logoUrl. Their branches keep a null result, while the id and name branches
   * reject null through stringAdapter plus the elvis throw.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val resortsAdapter: JsonAdapter<List<ResortDatum>?> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ResortDatum::class.java), emptySet(),
        "resorts")

  override fun toString(): String = "GeneratedJsonAdapter(CollectiveDetail)"

  override fun fromJson(reader: JsonReader): CollectiveDetail {
    var id: String? = null
    var name: String? = null
    var url: String? = null
    var logoUrl: String? = null
    var resorts: List<ResortDatum>? = null

    reader.beginObject()
    // A repeated member overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          logoUrl = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          resorts = resortsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CollectiveDetail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        url = url,
        logoUrl = logoUrl,
        resorts = resorts
    )
  }

  override fun toJson(writer: JsonWriter, value: CollectiveDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value.logoUrl)
    writer.name("resorts")
    resortsAdapter.toJson(writer, value.resorts)
    writer.endObject()
  }
}
