/*
 * Adapts one upstream flow to what its consumer needs: each value is converted or filtered by the
 * branch that matches switchId, then handed to delegate. Branches that use an `as` cast expect one
 * fixed input type and throw on any other. Branches that use an `is` check forward matching values
 * unchanged and silently drop everything else, including null. Any id without its own branch falls
 * into the last branch, which reports whether a list is non-empty.
 */
package app.guide

import app.db.CountByType
import app.db.SelectForMap
import app.geo.parseGeometry
import app.library.ColorUtils
import app.library.LibraryItemType
import app.library.PinTypeLookup
import app.map3.UserContentFeature
import app.map3.UserContentRenderer
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.FlowCollector
import app.map3.FocusCoordinateState
import app.map3.FocusPinsState
import app.map3.MapController
import app.map3.MapEntry
import app.map3.MapHostState
import app.map3.PassiveMapState
import app.map3.SelectionState
import app.util7.NetworkInfo
import com.mapbox.common.location.Location

/**
 * Flow collector that maps or filters each value according to [switchId]
 * before passing it on to [delegate]. Kinds 3, 8, 10, 11, 14, 16, 18 and 23 have no branch of
 * their own and take the last one.
 */
class SuspendMapper(
    val delegate: FlowCollector<Any?>,
    val switchId: Int
    ) : FlowCollector<Any?> {

    /**
     * Each call emits at most one value to delegate, so filtering branches can shorten the
     * downstream flow.
     */
    override suspend fun emit(value: Any?) {
        when (switchId) {
            1 -> {
                // Duplicates collapse while first-seen order is kept, e.g. [a, a, b] becomes {a,
                // b}.
                delegate.emit((value as List<*>).toSet())
            }
            4 -> {
                // When a type repeats, the later count wins, e.g. [(pin, 2), (pin, 5)] gives
                // {pin=5}.
                delegate.emit(((value as List<CountByType>).associate { it.type to it.count }))
            }
            20 -> {
                val layerIds = UserContentRenderer.userContentLayerIds
                val features = value as List<SelectForMap>
                // Rows whose geometry cannot be parsed return null from the let and are left out
                // of the emitted list.
                delegate.emit((features.mapNotNull { row ->
                    val v = row.id
                    row.geometry.parseGeometry()?.let { f ->
                        val color = ColorUtils.findColorByName(row.color).argb and 0x00FFFFFF
                        // The output is always six uppercase hex digits with zero padding, e.g.
                        // 0x00FF00 gives "#00FF00".
                        val colorStr = String.format("#%06X", color)
                        Feature.fromGeometry(f, null, v).also {
                            it.addStringProperty(
                                "name", row.name
                            )

                            it.addStringProperty("color", colorStr)
                            // Only point geometries that are not of type AREA get icon and marker
                            // properties; all other features carry just a name and a color.
                            if (f is Point &&
                                LibraryItemType.Companion.findByRaw(row.type) != LibraryItemType.AREA) {
                                val raw = PinTypeLookup.fromRaw(row.icon).raw
                                it.addStringProperty("icon", raw)
                                // The marker key joins the icon and color, e.g. icon "cafe" and
                                // color "#00FF00" give "user_place_cafe_#00FF00".
                                it.addStringProperty(
                                    "marker",
                                    "user_place_$raw${"_"}$colorStr"
                                )
                            }

                        }.let { UserContentFeature(v, row.hidden_on_map, it) }
                    }
                }))

            }
            0 -> {
                // Values that are not FocusCoordinateState, null included, are dropped.
                if (value is FocusCoordinateState) {
                    delegate.emit((value))
                }
            }

            2 -> {
                // Only counts above zero map to true; 0.9 truncates to 0 and gives false.
                delegate.emit((((value as Number).toLong() > 0L)))
            }

            5 -> {
                // A true value is forwarded and a false value is dropped, so delegate only ever
                // sees true.
                if (value as Boolean) {
                    delegate.emit(value)
                }
            }

            6 -> {
                delegate.emit((((value as NetworkInfo).connected)))
            }

            7 -> {
                if (value is MapController) {
                    delegate.emit(value)
                }
            }

            9 -> {
                if (value is MapController) {
                    delegate.emit((value))
                }
            }

            12 -> {
                if (value is PassiveMapState) delegate.emit(value)
            }

            13 -> {
                val c = value
                if (c is MapController) {
                    delegate.emit((c))
                }
            }

            15 -> {
                if (value is FocusPinsState) delegate.emit((value))
            }

            17 -> {
                if (value is FocusPinsState) delegate.emit((value))

            }

            19 -> {
                val p0 = value
                if (p0 is MapEntry)
                    delegate.emit((p0))
            }

            21 -> {
                delegate.emit((((value as Location).let { location ->
                    if
                        (location.altitude != null)
                        // A location that has an altitude becomes a three-coordinate point; one
                        // without an altitude gets only longitude and latitude.
                        Point.fromLngLat(
                            location.longitude,
                            location.latitude,
                            location.altitude
                        )
                            ?: Point.fromLngLat(location.longitude, location.latitude)
                    else
                        Point.fromLngLat(location.longitude, location.latitude)
                }))
                )
            }

            22 -> {
                val bearing = (value as Location).bearing
                // Locations without a bearing produce no emission.
                if (bearing != null) delegate.emit(bearing)
            }

            24 -> {
                if (value is MapEntry) delegate.emit((value))
            }

            25 -> {
                if (value is SelectionState) delegate.emit((value))
            }

            26 -> {
                if (value is MapHostState)
                    delegate.emit((value))
            }

            // An empty list gives false; ids 27 and 28 behave exactly like the else branch.
            27 ->
                delegate.emit(((value as List<*>).isNotEmpty()))

            28 ->
                delegate.emit(((value as List<*>).isNotEmpty()))

            else ->
                delegate.emit(((value as List<*>).isNotEmpty()))
        }
    }
}
