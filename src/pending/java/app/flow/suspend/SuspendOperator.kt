/*
 * Wraps a downstream FlowCollector and, depending on the op code fixed at construction, filters,
 * maps or reduces each emitted value before passing it on, so one class serves many flow
 * transformations. Cases that test the type with is drop non-matching values silently, while cases
 * that cast with as throw ClassCastException on a wrong type. Only the collector and op persist
 * between calls, and several cases read the clock on each emit.
 */
package app.flow.suspend

import com.zalmetix.slopes.vo.EventDetail
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import constraints.ConstraintsNotMet
import event.EventState
import event.EventTab
import event.EventTiming
import app.event.NeedsRosterProperty
import kotlinx.coroutines.flow.FlowCollector
import app.slopes.map.GoogleMapController
import app.slopes.map.LocationFollowMode
import app.slopes.map.MapHostCommands
import app.slopes.map.MapLocationCallbacks
import app.slopes.map.UserLocationFollowMode
import app.logbook.search.LogbookSearchState
import store.DataStoreState
import store.EmptyState
import store.ErrorState
import store.StateHolder
import store.UnknownState
import trip.TripMapper
import java.time.Instant
import com.airbnb.mvrx.MavericksState

class SuspendOperator(val collector: FlowCollector<Any?>, val op: Int) : FlowCollector<Any?> {
    /**
     * Defaults op to 0, the case that wraps the roster property in a DateRangeQuery.
     */
    constructor(collector: FlowCollector<Any?>) : this(collector, 0)

    override suspend fun emit(value: Any?) {
        when(op) {
            0 -> collector.emit(DateRangeQuery(NeedsRosterProperty.get(value as MavericksState)))
            1 -> if(value is MapLocationCallbacks) collector.emit(value)
            // A LinkedHashSet keeps the first-seen order of event ids and drops repeats, so an
            // empty list yields an empty set.
            2 -> collector.emit((value as List<EventDetail>).mapTo(LinkedHashSet()) { it.eventId })
            3 -> if(value is MapHostCommands) collector.emit(value)
            4 -> if(value is UserLocationFollowMode) collector.emit(value)
            // Emits true when the list has at least one element; cases 6 and 7 do the same.
            5 -> collector.emit(!(value as List<EventDetail>).none())
            6 -> collector.emit(!(value as List<EventDetail>).none())
            7 -> collector.emit(!(value as List<EventDetail>).none())
            8 -> if(value is GoogleMapController) collector.emit(value)
            9 -> if(value is MapHostCommands) collector.emit(value)
            10 -> if(value is LocationFollowMode) collector.emit(value)
            11 -> {
                val countdownLabel = value as EventState
                // A countdown needs both the loaded animations value and lastSeen; if either is
                // null, null is emitted instead.
                val animations = countdownLabel.animations.get()
                val lastSeen = countdownLabel.lastSeen
                collector.emit(if(animations != null && lastSeen != null) {
                    EventTiming.computeCountdown(
                        animations.nextRefresh,
                        animations.lastRefresh,
                        animations.parseStartsToInstant(animations.endsRaw),
                        lastSeen,
                        Instant.now(),
                    )
                } else {
                    null
                })
            }
            12 -> {
                val state = value as EventState
                // Only the roster tab gets a countdown, and it uses the leaderboard meta refresh
                // times rather than the animations ones; any other tab or missing piece emits
                // null.
                val rosterCountdown = if(state.rosterMode() == EventTab.ROSTER) {
                    val leaderboard = state.leaderboard.get()
                    val meta = leaderboard?.meta
                    val animations = state.animations.get()
                    val lastSeenLeaderboard = state.lastSeenLeaderboard
                    if(leaderboard != null && meta != null && animations != null && lastSeenLeaderboard != null) {
                        EventTiming.computeCountdown(
                            meta.nextRefresh,
                            meta.lastRefresh,
                            animations.parseStartsToInstant(animations.endsRaw),
                            lastSeenLeaderboard,
                            Instant.now(),
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
                collector.emit(rosterCountdown)
            }
            13 -> if(value is GoogleMapController) collector.emit(value)
            14 -> if(value is GoogleMapController) collector.emit(value)
            15 -> {
                @Suppress("UNCHECKED_CAST")
                value as List<TripMapper>
                // The clock is read once, so every trip is compared to the same instant; trips
                // ending now or later are kept, with the latest end first.
                val now = Instant.now()
                collector.emit(value.filter { it.trip.endedAt >= now }.sortedWith(compareByDescending<TripMapper> { it.trip.endedAt }))
            }
            // Any positive count maps to true; zero and negative counts map to false.
            16 -> collector.emit((value as Number).toLong() > 0L)
            17 -> {
                val state = value as LogbookSearchState
                // Pairs the trimmed query text with its tokens.
                collector.emit(state.query.trim().toString() to state.tokens)
            }
            18 -> if(value is GoogleMapController) collector.emit(value)
            19 -> if(value is ConstraintsNotMet) collector.emit(value)
            20 -> if(value is LocationFollowMode) collector.emit(value)
            // Drops nulls and passes every non-null value through.
            21 -> value?.let { collector.emit(it) }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                value as List<EventDetail>
                // Keeps events whose end is less than five days before now, for example one that
                // ended four days ago but not six, then sorts by end time with the earliest first.
                val now = Instant.now()
                // 432000000 ms is five days
                collector.emit(value.filter { it.parseStartsToInstant(it.endsRaw).plusMillis(432000000L) > now }.sortedWith(compareBy<EventDetail> { it.parseStartsToInstant(it.endsRaw) }))
            }
            23 -> {
                // Unwraps a DataStore state: error, unknown and empty states throw, so only a
                // holder's value reaches the collector.
                when(val dataStoreState: DataStoreState<Any> = value as DataStoreState<Any>) {
                    is UnknownState, is EmptyState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is ErrorState -> throw dataStoreState.exception
                    is StateHolder -> collector.emit(dataStoreState.value)
                }
            }
            24 -> {
                value as Location
                // Builds a three-dimensional point when altitude is present, otherwise a
                // two-dimensional one; longitude comes first in both.
                collector.emit(value.altitude?.let {
                    Point.fromLngLat(value.longitude, value.latitude, it)
                } ?: Point.fromLngLat(value.longitude, value.latitude))
            }
            else -> {
                // Every op above 24 lands here: it reads the bearing and emits nothing when that
                // is null.
                value as Location
                value.bearing?.let {
                    collector.emit(it)
                }
            }
        }
    }
}
