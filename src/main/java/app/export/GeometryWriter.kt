/*
 * Writes the inside of a KML geometry for one item, with mode choosing the shape: 0 for a point, 1
 * for a line, and anything else for a polygon. The mode must match the geometry's real type, since
 * each branch casts it and a mismatch throws ClassCastException. Each branch first asks the
 * optional formatter for altitudes, adds an altitudeMode element only when altitudes were found,
 * and then writes coordinates. Polygons hand each ring to GeometryCoordinatesWriter, starting at
 * its LinearRing mode.
 */
package app.export

import app.cancel.OneArgFunction
import app.color.Geometry2 as Geometry
import app.color.LineString2 as LineString
import app.color.Point2 as Point
import app.color.Polygon2 as Polygon
import org.redundent.kotlin.xml.Node
import xml.element

class GeometryWriter(
    val altitudeFormatter: OneArgFunction?,
    val geometry: Geometry,
    val mode: Int) : OneArgFunction {

    override fun invoke(p1: Any) {
        val builder = p1 as Node
        when (mode) {
            0 -> {
                val geometry = geometry as Point
                // The point's altitude is looked up once; null means no altitudeMode element and a
                // null altitude given to the coordinates writer.
                val altitude = altitudeFormatter?.invoke(geometry.coordinate) as Double?
                if (altitude != null) {
                    builder.element("altitudeMode", emptyArray<Pair<String?, String>>(), GpxXmlBlock(13))
                }
                builder.element(
                    "coordinates",
                    emptyArray<Pair<String?, String>>(),
                    RecordState(
                        1,
                        geometry,
                        altitude
                    )
                )
            }
            1 -> {
                val geometry = geometry as LineString
                // mapAltitudes returns null if any point lacks an altitude, so the line gets
                // altitudes for all of its points or none.
                val altitudes = altitudeFormatter?.let {
                    GeoExporter.mapAltitudes(
                        geometry.coordinates,
                        it
                    )
                }
                if (altitudes != null) {
                    builder.element("altitudeMode", emptyArray<Pair<String?, String>>(), GpxXmlBlock(12))
                }
                builder.element(
                    "coordinates",
                    emptyArray<Pair<String?, String>>(),
                    RecordState(
                        4,
                        geometry,
                        altitudes
                    )
                )
            }
            else -> {
                val geometry = geometry as Polygon
                // As in buildGpx, one ring without complete altitudes drops altitudes for every
                // ring of the polygon.
                val altitudes = altitudeFormatter?.let { formatter ->
                    val boundaryAltitudes = mutableListOf<List<Double>>()
                    for (ring in geometry.rings) {
                        val rings = GeoExporter.mapAltitudes(
                            ring,
                            formatter
                        )
                        if (rings == null) {
                            return@let null
                        } else {
                            boundaryAltitudes.add(rings)
                        }
                    }
                    boundaryAltitudes
                }
                if (altitudes != null) {
                    builder.element("altitudeMode", emptyArray<Pair<String?, String>>(), GpxXmlBlock(7))
                }
                // The first ring is the outer boundary and every later ring an inner one. Each
                // ring reads its own entry of the shared altitudes list by index: a polygon with
                // one hole writes outerBoundaryIs with index 0 and innerBoundaryIs with index 1.
                for ((index, ring) in geometry.rings.withIndex()) {
                    builder.element(
                        if (index == 0) "outerBoundaryIs" else "innerBoundaryIs",
                        emptyArray<Pair<String?, String>>(),
                        GeometryCoordinatesWriter(
                            ring,
                            altitudes,
                            index,
                            0
                        )
                    )
                }
            }
        }
    }
}
