/*
 * Converts ResortsSearchResult between JSON and Kotlin, with three required arrays: resorts of
 * ResortDetail, collectives of CollectiveDetail and locations of strings. Each list has its own
 * adapter built from a parameterized List type, so elements are parsed by the adapter Moshi
 * resolves for each element class. fromJson reads keys in any order and skips unknown ones. It
 * constructs the result only when all three keys were seen and none was null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class ResortsSearchResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResortsSearchResult>() {
  /**
   * The indices are resorts 0, collectives 1 and locations 2; the cases in fromJson rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resorts", "collectives",
      "locations")

  /**
   * Each list adapter is resolved once at construction and then reused for every fromJson and
   * toJson call.
   */
  private val resortsAdapter: JsonAdapter<List<ResortDetail>> = moshi.adapter(Types.newParameterizedType(List::class.java, ResortDetail::class.java), emptySet(), "resorts")

  private val collectivesAdapter: JsonAdapter<List<CollectiveDetail>> = moshi.adapter(Types.newParameterizedType(List::class.java, CollectiveDetail::class.java), emptySet(), "collectives")

  /**
   * Reads the locations array as plain strings, with no element type beyond String.
   */
  private val locationsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "locations")

  override fun fromJson(reader: JsonReader): ResortsSearchResult {
    var resorts: List<ResortDetail>? = null
    var collectives: List<CollectiveDetail>? = null
    var locations: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys outside the table take the -1 branch, so additional members in a response are skipped
      // rather than rejected.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An empty array yields an empty list and passes; only JSON null is rejected here.
        0 -> resorts = resortsAdapter.fromJson(reader) ?: throw unexpectedNull("resorts", "resorts",
            reader)
        1 -> collectives = collectivesAdapter.fromJson(reader) ?: throw unexpectedNull("collectives",
            "collectives", reader)
        2 -> locations = locationsAdapter.fromJson(reader) ?: throw unexpectedNull("locations",
            "locations", reader)
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several lists are missing the error names resorts
    // first; for example, {"locations":[]} fails on resorts.
    return ResortsSearchResult(
        resorts = resorts ?: throw missingProperty("resorts", "resorts", reader),
        collectives = collectives ?: throw missingProperty("collectives", "collectives", reader),
        locations = locations ?: throw missingProperty("locations", "locations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResortsSearchResult?) {
    // A null result is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resorts")
    resortsAdapter.toJson(writer, value_.resorts)
    writer.name("collectives")
    collectivesAdapter.toJson(writer, value_.collectives)
    writer.name("locations")
    locationsAdapter.toJson(writer, value_.locations)
    writer.endObject()
  }

  /**
   * 41 is 21 characters of prefix, plus 19 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("ResortsSearchResult").append(')')
  }
}
