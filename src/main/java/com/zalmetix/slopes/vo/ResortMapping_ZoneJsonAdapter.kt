/*
 * Converts ResortMapping.Zone to and from a JSON object that holds a properties object and a
 * geometries array. A zone carries a list of GeoJsonGeometry values, which is read through a List
 * adapter built from a parameterized type. Both members are required: a key that never appears
 * throws missingProperty after the object closes, and an explicit null throws unexpectedNull while
 * reading. Unknown keys are skipped.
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
class ResortMapping_ZoneJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResortMapping.Zone>() {
  /**
   * properties is index 0 and geometries is index 1, matching the cases in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("properties", "geometries")

  private val propertiesAdapter: JsonAdapter<ResortMapping.Zone.Properties> = moshi.adapter(ResortMapping.Zone.Properties::class.java, emptySet(), "properties")

  /**
   * The parameterized type List<GeoJsonGeometry> lets Moshi supply a collection adapter that reads
   * each array element with the GeoJsonGeometry adapter.
   */
  private val geometriesAdapter: JsonAdapter<List<GeoJsonGeometry>> = moshi.adapter(Types.newParameterizedType(List::class.java, GeoJsonGeometry::class.java), emptySet(), "geometries")

  override fun fromJson(reader: JsonReader): ResortMapping.Zone {
    var properties: ResortMapping.Zone.Properties? = null
    var geometries: List<GeoJsonGeometry>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> properties = propertiesAdapter.fromJson(reader) ?: throw unexpectedNull("properties",
            "properties", reader)
        // An empty geometries array passes and yields an empty list, since nothing here checks the
        // size.
        1 -> geometries = geometriesAdapter.fromJson(reader) ?: throw unexpectedNull("geometries",
            "geometries", reader)
      }
    }
    reader.endObject()
    // For example, an object with properties but no geometries key reaches this point with
    // geometries null and fails with missingProperty.
    return ResortMapping.Zone(
        properties = properties ?: throw missingProperty("properties", "properties", reader),
        geometries = geometries ?: throw missingProperty("geometries", "geometries", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResortMapping.Zone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("properties")
    propertiesAdapter.toJson(writer, value_.properties)
    writer.name("geometries")
    geometriesAdapter.toJson(writer, value_.geometries)
    writer.endObject()
  }

  /**
   * 40 is 21 characters of prefix, plus 18 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ResortMapping.Zone").append(')')
  }
}
