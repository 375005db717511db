package app.guide
import app.bridge2.UiState
import app.bridge2.UiStateSnapshot
import app.db.CollectionListItem
import app.db.CountByType
import app.db.FeatureCollectionName
import app.db.SelectForMap
import app.db.UserMapFeature
import app.event2.NeedsRosterProperty
import app.geo.parseGeometry
import app.library.ColorUtils
import app.library.LibraryItemType
import app.library.LibraryListRow
import app.library.ParsedFeature
import app.library.PinTypeLookup
import app.map3.FocusCoordinateState
import app.map3.FocusPinsState
import app.map3.MapController
import app.map3.MapEntry
import app.map3.MapHostState
import app.map3.PassiveMapState
import app.map3.SelectionState
import app.map3.UserContentFeature
import app.map3.UserContentRenderer
import app.sync.PlaceGroupResult
import app.time.secondsToInstant
import app.util7.NetworkInfo
import com.zalmetix.slopes.vo.EventDetail
import com.mapbox.common.location.Location
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import work.ConstraintsNotMet

// The rest of SuspendMapper: the one-argument form (kind 18) and kinds 0, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 25, 26, 27, 28, which no file in the tree constructs. Each goes back into the
// `when` of SuspendMapper.kt once a caller needs it and its names compile.
    constructor(delegate: FlowCollector<Any?>) : this(delegate, 18) {
        // touches the property object used by mode 18
        NeedsRosterProperty
    }

private fun SuspendMapper.rest(p1: Any?): Any? {
    return when (switchId) {
            3 -> {
                // Each featureId maps to its names in input order. Ids with no rows do not appear.
                delegate.emit(((value as List<FeatureCollectionName>).groupBy({
                    it.featureId
                }, {
                    it.name
                })))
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
            0 -> {
                if (value is FocusCoordinateState) {
                    delegate.emit((value))
                }
            }
            2 -> {
                // Only positive values give true. The value is truncated to Long first, so 0.5
                // becomes 0 and gives false.
                delegate.emit((((value as Number).toLong() > 0L)))
            }
            5 -> {
                // False values are never emitted, so downstream only ever sees true.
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
            8 -> {
                // A null row is still emitted, wrapped in a ParsedFeature, rather than dropped.
                val s = value as UserMapFeature?
                delegate.emit(ParsedFeature(feature = s, geometry = s?.geometry.parseGeometry()))
            }
            9 -> {
                if (value is MapController) {
                    delegate.emit((value))
                }
            }
            11 -> {
                if (value is ConstraintsNotMet) delegate.emit(value)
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
            14 -> {
                // `now` is read once, so every event in one list is compared against the same
                // instant.
                val now = Instant.now()
                // keeps events whose time plus five days is still in the future
                delegate.emit((((value as List<EventDetail>).filter { event ->
                    event.toInstant(event.date).plusMillis(432000000L).isAfter(now)
                }.sortedWith(compareBy { event ->
                    event.toInstant(event.date)
                }))))
            }
            15 -> {
                if (value is FocusPinsState) delegate.emit((value))
            }
            16 -> {
                // A group created exactly at `now` is kept (>=). Results are ordered oldest first.
                val now = Instant.now()
                delegate.emit(((value as List<PlaceGroupResult>).filter { placeGroupResult ->
                    placeGroupResult.group.createdAt >= now
                }.sortedWith(compareBy { it.group.createdAt })))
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
                        // The altitude is added as a third coordinate when present. Longitude
                        // comes before latitude.
                        Point.fromLngLat(
                            location.longitude,
                            location.latitude,
                            location.altitude!!
                        )
                            ?: Point.fromLngLat(location.longitude, location.latitude)
                    else
                        Point.fromLngLat(location.longitude, location.latitude)
                }))
                )
            }
            22 -> {
                // A location without a bearing emits nothing, so the previous bearing stays the
                // latest value.
                val bearing = (value as Location).bearing
                if (bearing != null) delegate.emit(bearing)
            }
            23 -> {
                // LinkedHashSet drops repeated calendars and keeps them in first-seen order.
                delegate.emit(((value as List<EventDetail>).mapTo(LinkedHashSet()) { event ->
                    event.calendar
                }))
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
            // Modes 27 and 28 and any unlisted switchId all emit whether the list is non-empty.
            27 ->
                delegate.emit(((value as List<*>).isNotEmpty()))
            28 ->
                delegate.emit(((value as List<*>).isNotEmpty()))
        else -> throw IllegalArgumentException("SuspendMapper kind $switchId is not in the build")
    }
}
