/*
 * Reads and writes ResortMapping.Way as a JSON object with two required members, properties and
 * geometry, each passed to the adapter Moshi resolves for its type. fromJson collects both members
 * in any order and skips other keys. It constructs the Way only after the object closes, so a
 * missing member fails with missingProperty and an explicit null fails with unexpectedNull. toJson
 * writes properties and then geometry.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class ResortMapping_WayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResortMapping.Way>() {
  /**
   * properties is index 0 and geometry is index 1; the cases in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("properties", "geometry")

  /**
   * Each nested adapter is looked up once at construction and reused on every call, and the
   * parsing of the inner fields happens inside it.
   */
  private val propertiesAdapter: JsonAdapter<ResortMapping.Way.Properties> = moshi.adapter(ResortMapping.Way.Properties::class.java, emptySet(), "properties")

  private val geometryAdapter: JsonAdapter<GeoJsonGeometry> = moshi.adapter(GeoJsonGeometry::class.java, emptySet(), "geometry")

  override fun fromJson(reader: JsonReader): ResortMapping.Way {
    var properties: ResortMapping.Way.Properties? = null
    var geometry: GeoJsonGeometry? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails at once here, before any later keys are read.
        0 -> properties = propertiesAdapter.fromJson(reader) ?: throw unexpectedNull("properties",
            "properties", reader)
        1 -> geometry = geometryAdapter.fromJson(reader) ?: throw unexpectedNull("geometry",
            "geometry", reader)
      }
    }
    reader.endObject()
    return ResortMapping.Way(
        properties = properties ?: throw missingProperty("properties", "properties", reader),
        geometry = geometry ?: throw missingProperty("geometry", "geometry", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResortMapping.Way?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.name("geometry")
    geometryAdapter.toJson(writer, value_.geometry)
    writer.endObject()
  }

  /**
   * 39 is 21 characters of prefix, plus 17 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Way").append(')')
  }
}
