package app.activity

import app.export.ExportItem
import app.export.GeoExporter
import app.export.GeometryCoordinatesWriter
import com.zalmetix.slopes.location.LocationCoordinate2D
import xml.KmlBuilder
import xml.element

/**
 * Small jobs in one class; [kind] picks one. Kind 7 writes the content of a GPX track (GeoExporter.buildGpx):
 * [a] the item (its name and notes), [b] the track's type or null, [c] its rings (one trkseg each, a line
 * being one ring) and [d] their altitudes per ring, or null.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        7 -> {
            val node = p1 as KmlBuilder
            val item = a as ExportItem
            val type = b as String?
            val rings = c as List<List<LocationCoordinate2D>>
            val altitudes = d as List<List<Double>>?
            // GPX orders a track's children name, desc, type, then its segments.
            GeoExporter.writeMetadata(node, item)
            if (type != null) {
                node.element("type", emptyArray()) { it.text(type) }
            }
            for ((index, ring) in rings.withIndex()) {
                node.element("trkseg", emptyArray(), GeometryCoordinatesWriter(ring, altitudes, index, 3))
            }
            Unit
        }
        else -> throw IllegalArgumentException("DispatchLambda kind $kind is not in the build")
    }
}
