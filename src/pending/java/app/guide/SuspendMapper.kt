package app.guide

import app.bridge2.UiState
import app.bridge2.UiStateSnapshot
import app.db.CollectionListItem
import app.db.CountByType
import app.db.FeatureCollectionName
import app.db.SelectForMap
import app.event2.NeedsRosterProperty
import app.geo.parseGeometry
import app.library.ColorUtils
import app.library.LibraryItemType
import app.library.LibraryListRow
import app.library.PinTypeLookup
import app.map3.UserContentFeature
import app.map3.UserContentRenderer
import app.time.secondsToInstant
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that maps or filters each value according to [switchId]
 * before passing it on to [delegate].
 */
class SuspendMapper(
    val delegate: FlowCollector<Any?>,
    val switchId: Int
    ) : FlowCollector<Any?> {

    constructor(delegate: FlowCollector<Any?>) : this(delegate, 18) {
        // touches the property object used by mode 18
        NeedsRosterProperty
    }

    override suspend fun emit(value: Any?) {
        // Modes that test with `is` silently drop other values. Modes that cast with `as` throw on
        // a value of the wrong type, and on null unless the cast is nullable.
        when (switchId) {
            1 -> {
                // Duplicates are dropped, and the first occurrence of each element keeps its place
                // in the order.
                delegate.emit((value as List<*>).toSet())
            }
            3 -> {
                // Each featureId maps to its names in input order. Ids with no rows do not appear.
                delegate.emit(((value as List<FeatureCollectionName>).groupBy({
                    it.featureId
                }, {
                    it.name
                })))
            }
            4 -> {
                // If a type appears more than once, the count from its last row wins.
                delegate.emit(((value as List<CountByType>).associate { it.type to it.count }))
            }
            10 -> {
                delegate.emit((((value as List<CollectionListItem>).map { item ->
                    LibraryListRow(
                        item.id,
                        item.name,
                        true,
                        null,
                        null,
                        hidden = item.hidden,
                        createdAt = item.createdAt,
                        sortDate = item.touchedAt?.toDouble()
                            ?.secondsToInstant() ?: item.createdAt,
                        tags = emptyList(),
                        count = item.featureCount
                    )
                })))
            }
            18 -> {
                val uiState = (value as UiState)
                delegate.emit(UiStateSnapshot(NeedsRosterProperty.get(uiState)))
            }
            20 -> {
                val layerIds = UserContentRenderer.userContentLayerIds
                val features = value as List<SelectForMap>
                // Rows whose geometry does not parse give null and are left out by mapNotNull.
                delegate.emit((features.mapNotNull { row ->
                    val v = row.mapId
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

                        }.let { UserContentFeature(v, row.hiddenOnMap, it) }
                    }
                }))

            }
            else ->
                delegate.emit(((value as List<*>).isNotEmpty()))
        }
    }
}
