/*
 * Writes one polygon ring as nested XML by creating a copy of itself with the next mode. Mode 0
 * adds LinearRing, mode 1 adds coordinates inside it, and mode 2 writes the ring's tuples as text.
 * Any other mode instead adds one trkpt per coordinate. index picks this ring's list out of
 * altitudes, which holds one list per ring or is null.
 */
package app.export

import app.cancel.OneArgFunction
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import org.redundent.kotlin.xml.Node
import xml.addChild
import xml.element

class GeometryCoordinatesWriter(
    val coordinates: List<LocationCoordinate2D>,
    val altitudes: List<List<Double>>?,
    val index: Int,
    val mode: Int) : OneArgFunction {

    override fun invoke(p1: Any) {
        val builder = p1 as Node
        when (mode) {
            0 -> {
                builder.element(
                    "LinearRing", emptyArray<Pair<String?, String>>(), GeometryCoordinatesWriter(
                        coordinates,
                        altitudes,
                        index,
                        1
                    )
                )
            }
            1 -> {
                builder.element(
                    "coordinates", emptyArray<Pair<String?, String>>(), GeometryCoordinatesWriter(
                        coordinates,
                        altitudes,
                        index,
                        2
                    )
                )
            }
            2 -> {
                // With no altitudes this passes null, so formatCoordinates writes
                // longitude,latitude pairs only.
                builder.text(GeoExporter.formatCoordinates(coordinates, altitudes?.get(index)))
            }
            else -> {
                for ((coordIndex, coordinate) in coordinates.withIndex()) {
                    // When altitudes is null, each point gets a null altitude instead of failing.
                    val altitude = altitudes?.get(index)?.get(coordIndex)
                    val recordState = RecordState(
                        2,
                        coordinate,
                        altitude
                    )
                    val options = SlopesUtils.buildWithOptions(
                        14,
                        recordState,
                        "trkpt"
                    )
                    builder.addChild(options)
                }
            }
        }
    }
}
