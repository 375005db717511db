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

/**
 * Flow collector that maps or filters each value according to [switchId]
 * before passing it on to [delegate]. Kinds 3, 10 and 18 (and the one-argument form, kind 18) wait
 * in SuspendMapper.2.kt with the rest.
 */
class SuspendMapper(
    val delegate: FlowCollector<Any?>,
    val switchId: Int
    ) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Modes that test with `is` silently drop other values. Modes that cast with `as` throw on
        // a value of the wrong type, and on null unless the cast is nullable.
        when (switchId) {
            1 -> {
                // Duplicates are dropped, and the first occurrence of each element keeps its place
                // in the order.
                delegate.emit((value as List<*>).toSet())
            }
            4 -> {
                // If a type appears more than once, the count from its last row wins.
                delegate.emit(((value as List<CountByType>).associate { it.type to it.count }))
            }
            20 -> {
                val layerIds = UserContentRenderer.userContentLayerIds
                val features = value as List<SelectForMap>
                // Rows whose geometry does not parse give null and are left out by mapNotNull.
                delegate.emit((features.mapNotNull { row ->
                    val v = row.id
                    row.geometry.parseGeometry()?.let { f ->
                        val color = ColorUtils.findColorByName(row.color).argb and 0x00FFFFFF
                        val colorStr = String.format("#%06X", color)
                        Feature.fromGeometry(f, null, v).also {
                            it.addStringProperty(
                                "name", row.name
                            )

                            it.addStringProperty("color", colorStr)
                            // Only point geometries whose type is not AREA get icon and marker
                            // properties. A marker looks like "user_place_<raw>_#336699".
                            if (f is Point &&
                                LibraryItemType.Companion.findByRaw(row.type) != LibraryItemType.AREA) {
                                val raw = PinTypeLookup.fromRaw(row.icon).raw
                                it.addStringProperty("icon", raw)
                                it.addStringProperty(
                                    "marker",
                                    "user_place_$raw${"_"}$colorStr"
                                )
                            }

                        }.let { UserContentFeature(v, row.hidden_on_map, it) }
                    }
                }))

            }
            else ->
                delegate.emit(((value as List<*>).isNotEmpty()))
        }
    }
}
