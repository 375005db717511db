/*
 * Reads a GeoJSON geometry in two passes. First, a reader built from the original by y_2 scans the
 * object for its type member. Then the original reader is handed to the Point, LineString or
 * Polygon adapter made from the Moshi instance, and any other type value raises
 * IllegalArgumentException.
 */
package app.util7

import com.zalmetix.slopes.vo.GeoJsonGeometry
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ra.r_2
import com.squareup.moshi.JsonReader
import ra.y_2
import ta.e_2
import librarymembers.*

class GeoJsonGeometryAdapter(moshi: Moshi) : r_2<GeoJsonGeometry>() {

    // JSON field names to look for
    val typeKey: q8.a_2 =
        q8.a_2.l("type")

    // Concrete type adapters
    val lineStringAdapter = moshi
        .a(GeoJsonGeometry.LineString::class.java, e_2.a, null)

    val polygonAdapter = moshi
        .a(GeoJsonGeometry.Polygon::class.java, e_2.a, null)

    val pointAdapter = moshi
        .a(GeoJsonGeometry.Point::class.java, e_2.a, null)

    override fun b(reader: JsonReader): GeoJsonGeometry? {
        val type = y_2(reader).use { peekedReader ->
            peekedReader.beginObject()
            var type: String? = null

            while (peekedReader.hasNext()) {
                when (peekedReader.selectName(typeKey.options)) {
                    // Found type field - this determines how we parse the object
                    0 -> {
                        type = peekedReader.nextString()
                        // Stops at the first type member and leaves the rest unread; use then
                        // closes the scanning reader.
                        break
                    }
                    // Skip any other fields - we only care about type
                    -1 -> {
                        // An unmatched name has to be skipped together with its value so the
                        // reader stays positioned at the next name.
                        peekedReader.skipName()
                        peekedReader.skipValue()
                    }
                }
            }

            // A missing type member throws here, before any concrete adapter runs.
            type ?: throw e_2.g("type", "type", peekedReader)
        }

        return when (type) {
            "Point" -> pointAdapter.b(reader) as GeoJsonGeometry?
            "LineString" -> lineStringAdapter.b(reader) as GeoJsonGeometry?
            "Polygon" -> polygonAdapter.b(reader) as GeoJsonGeometry?
            else -> throw IllegalArgumentException("Unknown type: $type")
        }
    }

    override fun f(writer: JsonWriter, value: GeoJsonGeometry?) {
        TODO("Not yet implemented")
    }
}
