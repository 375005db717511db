package app.export

import app.cancel.OneArgFunction
import app.color.LineString2
import app.color.Point2
import app.color.Polygon2
import app.library.edit.SetStateUpdate
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.util.Locale
import org.redundent.kotlin.xml.Node
import xml.element

/** LambdaHandler's name for the same point and coordinate writers. */
typealias PointBlock = RecordState

/**
 * The map item export's point and coordinate writers; [kind] picks one. 1: a KML Point's coordinates
 * ([a] the point, [b] its altitude or null); 2: a GPX point (wpt, rtept, trkpt: [a] the coordinate as lat and
 * lon, [b] its altitude as ele when known); 3: a KML Placemark ([a] the item, [b] the altitude lookup or null):
 * its name, notes, colour style and geometry; 4: a KML LineString's coordinates ([a] the line, [b] its
 * altitudes or null).
 */
@Suppress("UNCHECKED_CAST")
class RecordState(val kind: Int, val a: Any?, val b: Any?) : OneArgFunction {

    override fun invoke(o1: Any?): Any? {
        val builder = o1 as Node
        when (kind) {
            1 -> {
                val point = a as Point2
                val altitude = b as Double?
                builder.text(GeoExporter.formatCoordinates(listOf(point.coordinate), altitude?.let { listOf(it) }))
            }
            2 -> {
                val coordinate = a as LocationCoordinate2D
                val altitude = b as Double?
                builder.attribute("lat", GpxTrackPointWriter.formatDecimal(coordinate.latitude, 7))
                builder.attribute("lon", GpxTrackPointWriter.formatDecimal(coordinate.longitude, 7))
                if (altitude != null) {
                    builder.element("ele", emptyArray()) { it.text(GpxTrackPointWriter.formatDecimal(altitude, 3)) }
                }
            }
            3 -> {
                val item = a as ExportItem
                val altitudes = b as OneArgFunction?
                val geometry = item.geometry
                builder.element("name", emptyArray(), ColumnAdapters3(item, 1))
                if (item.notes != null) {
                    builder.element("description", emptyArray(), SetStateUpdate(item.notes, 7))
                }
                // KML colours read aabbggrr; an area's fill is mostly transparent (as the GeoJSON
                // export's fill-opacity 0.1).
                val color = item.color?.argb
                if (color != null) {
                    builder.element("Style", emptyArray()) { style ->
                        when (geometry) {
                            is Point2 -> style.element("IconStyle", emptyArray(), SetStateUpdate(kmlColor(color, 255), 2))
                            is LineString2 -> style.element("LineStyle", emptyArray(), SetStateUpdate(kmlColor(color, 255), 5))
                            is Polygon2 -> {
                                style.element("LineStyle", emptyArray(), SetStateUpdate(kmlColor(color, 255), 5))
                                style.element("PolyStyle", emptyArray(), SetStateUpdate(kmlColor(color, 26), 3))
                            }
                        }
                    }
                }
                when (geometry) {
                    is Point2 -> builder.element("Point", emptyArray(), GeometryWriter(altitudes, geometry, 0))
                    is LineString2 -> builder.element("LineString", emptyArray(), GeometryWriter(altitudes, geometry, 1))
                    is Polygon2 -> builder.element("Polygon", emptyArray(), GeometryWriter(altitudes, geometry, 2))
                }
            }
            4 -> {
                val line = a as LineString2
                val altitudes = b as List<Double>?
                builder.text(GeoExporter.formatCoordinates(line.coordinates, altitudes))
            }
            else -> throw IllegalArgumentException("RecordState has no kind $kind")
        }
        return Unit
    }

    private fun kmlColor(argb: Int, alpha: Int): String =
        String.format(Locale.US, "%02x%02x%02x%02x", alpha, argb and 255, (argb shr 8) and 255, (argb shr 16) and 255)
}
