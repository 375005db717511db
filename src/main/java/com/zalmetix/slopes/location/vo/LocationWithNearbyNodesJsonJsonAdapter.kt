/*
 * Reads and writes a LocationWithNearbyNodesJson as a JSON object with the keys location and
 * nearby_locations, both required and non-null. The location and every list entry are parsed by
 * whatever adapter this Moshi instance returns for LocationJson. Values are held in nullable
 * locals while the object is read. The result is built only after endObject, once both keys have
 * been checked.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class LocationWithNearbyNodesJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocationWithNearbyNodesJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location", "nearby_locations")

  private val locationAdapter: JsonAdapter<LocationJson> =
      moshi.adapter(LocationJson::class.java, emptySet(), "location")

  /**
   * The list type is built with Types.newParameterizedType so Moshi can choose the element
   * adapter; a plain List class would lose the LocationJson element type.
   */
  private val nearbyLocationsAdapter: JsonAdapter<List<LocationJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocationJson::class.java), emptySet(), "nearbyLocations")

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("LocationWithNearbyNodesJson").append(')')
  }

  override fun fromJson(reader: JsonReader): LocationWithNearbyNodesJson {
    var location: LocationJson? = null
    var nearbyLocations: List<LocationJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          location = locationAdapter.fromJson(reader) ?: throw unexpectedNull("location",
              "location", reader)
        }

        1 -> {
          nearbyLocations = nearbyLocationsAdapter.fromJson(reader) ?: throw unexpectedNull("nearbyLocations",
              "nearby_locations", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values are skipped, not rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocationWithNearbyNodesJson(
        location = location ?: throw missingProperty("location", "location", reader),
        nearbyLocations = nearbyLocations ?: throw missingProperty("nearbyLocations",
            "nearby_locations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LocationWithNearbyNodesJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.name("nearby_locations")
    nearbyLocationsAdapter.toJson(writer, value.nearbyLocations)
    writer.endObject()
  }
}
