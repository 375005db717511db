package app.guide
import com.airbnb.mvrx.MavericksState
import app.bridge2.UiStateSnapshot
import app.db.CollectionListItem
import app.db.FeatureCollectionName
import app.db.UserMapFeature
import app.event2.NeedsRosterProperty
import app.geo.parseGeometry
import app.library.LibraryListRow
import app.library.ParsedFeature
import app.sync.PlaceGroupResult
import app.time.secondsToInstant
import com.zalmetix.slopes.vo.EventDetail
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import work.ConstraintsNotMet

// The rest of SuspendMapper: the one-argument form (kind 18) and kinds 3, 8, 10, 11, 14, 16, 18, 23,
// which no file in the tree constructs (the other kinds stand in SuspendMapper.kt now). They lack
// app.db.FeatureCollectionName, a LibraryListRow of that shape, NeedsRosterProperty/UiStateSnapshot,
// work.ConstraintsNotMet, app.sync.PlaceGroupResult, and more. Each goes back into the `when` of
// SuspendMapper.kt once its names compile.
    constructor(delegate: FlowCollector<Any?>) : this(delegate, 18) {
        // touches the property object used by mode 18
        NeedsRosterProperty
    }

private suspend fun SuspendMapper.rest(p1: Any?): Any? {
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
                val uiState = (value as MavericksState)
                delegate.emit(UiStateSnapshot(NeedsRosterProperty.get(uiState)))
            }
            8 -> {
                // A null row is still emitted, wrapped in a ParsedFeature, rather than dropped.
                val s = value as UserMapFeature?
                delegate.emit(ParsedFeature(feature = s, geometry = s?.geometry.parseGeometry()))
            }
            11 -> {
                if (value is ConstraintsNotMet) delegate.emit(value)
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
            16 -> {
                // A group created exactly at `now` is kept (>=). Results are ordered oldest first.
                val now = Instant.now()
                delegate.emit(((value as List<PlaceGroupResult>).filter { placeGroupResult ->
                    placeGroupResult.group.createdAt >= now
                }.sortedWith(compareBy { it.group.createdAt })))
            }
            23 -> {
                // LinkedHashSet drops repeated calendars and keeps them in first-seen order.
                delegate.emit(((value as List<EventDetail>).mapTo(LinkedHashSet()) { event ->
                    event.calendar
                }))
            }
        else -> throw IllegalArgumentException("SuspendMapper kind $switchId is not in the build")
    }
}
