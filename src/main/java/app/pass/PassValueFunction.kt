/*
 * Two callbacks share one class behind the OneArgFunction interface. The constructor that is
 * called fixes the mode. Mode 0 is a state reducer: it copies the cost, the default unchecked day
 * ids and the resort list into a PassValueCalculatorState. Mode 1 asks a Mapbox Snapshotter for a
 * camera that frames the stored coordinates with the given insets.
 */
package app.pass

import app.cancel.OneArgFunction
import app.map.util.toPoint
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Snapshotter

class PassValueFunction : OneArgFunction {
    /**
     * Set only by the constructors. invoke treats any value other than 0 as the camera case.
     */
    val mode: Int
    val zoom: Double
    /**
     * In mode 0 this holds a Set of day ids and in mode 1 EdgeInsets; invoke casts it back to one
     * of those.
     */
    val payload: Any
    val coordinates: List<Any>

    constructor(zoom: Double, selectedIds: Set<*>, coordinates: List<Any>) {
        mode = 0
        this.zoom = zoom
        payload = selectedIds
        this.coordinates = coordinates
    }

    constructor(coordinates: List<Any>, insets: EdgeInsets, zoom: Double) {
        mode = 1
        this.coordinates = coordinates
        payload = insets
        this.zoom = zoom
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                // State reducer: the first estimate of the pass cost, the days that start unchecked
                // and the resorts of the season (PassValueAction kind 1 builds it).
                val selectedIds = payload as Set<String>
                // The argument must match the mode, or the cast throws ClassCastException.
                val state = o as PassValueCalculatorState
                state.copy(
                    cost = zoom,
                    defaultUncheckedIds = selectedIds,
                    allResorts = coordinates as List<String>
                )
            }
            else -> {
                // Camera that fits all coordinates into the snapshot
                val insets = payload as EdgeInsets
                val snapshotter = o as Snapshotter
                val points: List<Point> = (coordinates as List<LocationCoordinate2D>).map { it.toPoint() }
                // The camera options returned here become invoke's result, computed with pitch
                // 0.0.
                snapshotter.cameraForCoordinates(points, insets, zoom, 0.0)
            }
        }
    }
}
