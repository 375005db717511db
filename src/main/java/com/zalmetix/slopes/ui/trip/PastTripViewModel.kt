/*
 * Builds the state for a past trip screen from the trip id in the navigation arguments. Each
 * non-null emission of the observed trip refreshes edit rights, every stats query and the friends
 * list. Each query runs on the IO dispatcher, and its result is copied into PastTripState through
 * Mavericks execute. Friends' stats load once per trip id, and map pass state is set at start and
 * again on every PassChange. The companion factory builds the view model through the fragment's
 * assisted factory and then hands it the fragment's MapHost.
 */
package com.zalmetix.slopes.ui.trip

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.map3.MapHost
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.SlopesSettings
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.data.ActivityFacade
import com.zalmetix.slopes.data.FriendFacade
import com.zalmetix.slopes.data.FriendStore
import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.data.TripFacade
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.data.activityType
import com.zalmetix.slopes.data.dayCount
import com.zalmetix.slopes.db.ActionQueries
import app.db.ActionStatsBetweenDates
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.ActivityStatsBetweenDates
import com.zalmetix.slopes.db.TopLocationStatsBetweenDates
import com.zalmetix.slopes.db.Trip
import com.zalmetix.slopes.db.ext.actionSummary
import com.zalmetix.slopes.db.ext.activityStatsBetweenDates
import com.zalmetix.slopes.ext.getName
import com.zalmetix.slopes.time.timeIntervalSince1970
import com.zalmetix.slopes.ui.logbook.summary.toSummaryRodeWithStats
import app.summary.ActionStats
import com.zalmetix.slopes.ui.logbook.summary.overall.ActivityStats
import com.zalmetix.slopes.ui.logbook.summary.overall.TopLocation
import com.zalmetix.slopes.ui.util.PreferredLanguageManager
import com.zalmetix.slopes.vo.ActivityTypeBreakdown
import com.zalmetix.slopes.vo.MapStyle
import com.zalmetix.slopes.vo.SimpleSummary
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

/**
 * Only the initial state and the lazy navigation args are supplied per screen; Dagger injects
 * every other dependency.
 */
class PastTripViewModel @AssistedInject constructor(
    @Assisted initialState: PastTripState,
    @Assisted argsLazy: NavArgsLazy<PastTripFragmentArgs>,
    tripFacade: TripFacade,
    friendFacade: FriendFacade,
    internal val userStore: UserStore,
    private val activityFacade: ActivityFacade,
    private val activityQueries: ActivityQueries,
    internal val actionQueries: ActionQueries,
    internal val resortStore: ResortStore,
    private val accessController: AccessController,
    private val slopesSettings: SlopesSettings,
    internal val languageManager: PreferredLanguageManager,
    private val friendStore: FriendStore
) : BaseMvRxViewModel<PastTripState>(initialState) {

    // region Init
    internal val tripId = argsLazy.value.tripId

    init {
        // The flow is keyed by tripId alone, so trip edits re-emit here, and each emission starts
        // every query below again with that trip's start and end.
        tripFacade.getAsFlow(tripId)
            .filterNotNull()
            .onEach {
                // These calls run before execute copies the trip, so queries may start before
                // state.trip holds the emitted value.
                updatePermissions(it)
                updateStats(it)
                updateFriends(it)
            }
            .execute {
                // execute wraps the stream in Async, so trip moves through Loading and then
                // Success, or to Fail if the flow errors.
                copy(trip = it)
            }

        rxSingle(Dispatchers.IO) {
            // Unlike the stats, this runs once at init and is not repeated when the trip changes.
            friendFacade.getStatsForTrip(tripId)
                .toSummaryRodeWithStats(userStore.id)
        }
            .execute {
                copy(rodeWithStats = it)
            }

        userStore.changes.subscribe {
            // Other kinds of user change are ignored; only pass changes can alter premium map
            // access.
            if (it is PassChange) {
                updatePassState()
            }
        }.disposeOnClear()

        // Called once up front because the subscription above only reacts to later changes.
        updatePassState()
    }
    // endregion

    // region Permissions
    private fun updatePermissions(trip: Trip) {
        // Either the literal "self" owner or a match with the current user id grants editing.
        val isOwner = trip.owner == "self" || trip.owner == userStore.id
        setState {
            copy(
                canEdit = isOwner
            )
        }
    }
    // endregion

    // region Stats
    private fun updateStats(trip: Trip) {
        // doOnSuccess starts the breakdown computation from the same list before execute stores it
        // as activities.
        rxSingle(Dispatchers.IO) { activityFacade.getForTrip(trip.id) }
            .doOnSuccess { updateBreakdowns(it) }
            .execute {
                copy(activities = it)
            }

        // Top location stats are not stored directly; they feed updateLocations, and a failure is
        // only logged, leaving the location fields unchanged.
        rxSingle(Dispatchers.IO) {
            activityQueries
                .topLocationStatsBetweenDates(trip.start, trip.end)
                .executeAsList()
        }
            .subscribe(
                { updateLocations(it) },
                { e -> Timber.e(e, "Failed to get top location stats") }
            )
            .disposeOnClear()

        // executeAsOne expects exactly one aggregate row for the date range; otherwise the Single
        // fails and actionStats becomes Fail.
        rxSingle(Dispatchers.IO) {
            actionQueries
                .actionStatsBetweenDates(
                    trip.start,
                    trip.end
                ).executeAsOne()
        }.map { toActionStats(it) }
            .execute {
                copy(actionStats = it)
            }

        rxSingle(Dispatchers.IO) {
            activityQueries
                .activityStatsBetweenDates(
                    trip.start,
                    trip.end
                ).executeAsOne()
        }.map { toActivityStats(it) }
            .execute {
                copy(activityStats = it)
            }

        // Each best-of query expects exactly one row; no row or several rows make the field Fail
        // rather than a value.
        rxSingle(Dispatchers.IO) {
            actionQueries
                .topSpeedActivityBetweenDates(
                    trip.start,
                    trip.end
                ).executeAsOne()
        }
            .execute {
                copy(topSpeedActivity = it)
            }

        rxSingle(Dispatchers.IO) {
            actionQueries
                .tallestRunActivityBetweenDates(
                    trip.start,
                    trip.end
                ).executeAsOne()
        }
            .execute {
                copy(tallestRunActivity = it)
            }

        rxSingle(Dispatchers.IO) {
            actionQueries
                .longestRunActivityBetweenDates(
                    trip.start,
                    trip.end
                ).executeAsOne()
        }
            .execute {
                copy(longestRunActivity = it)
            }

        rxSingle(Dispatchers.IO) {
            actionQueries
                .peakAltitudeActivityBetweenDates(
                    trip.start,
                    trip.end
                ).executeAsOne()
        }
            .execute {
                copy(peakAltitudeActivity = it)
            }

        // The day bests' cards open every activity of that day.
        rxSingle(Dispatchers.IO) {
            // Day bests yield lists because a best day can span several activities.
            actionQueries.tallestDayActivitiesBetweenDates(trip.start, trip.end).executeAsList()
        }
            .execute {
                copy(tallestDayActivities = it)
            }

        rxSingle(Dispatchers.IO) {
            actionQueries.longestDayActivitiesBetweenDates(trip.start, trip.end).executeAsList()
        }
            .execute {
                copy(longestDayActivities = it)
            }

        // The climb bests' cards open these activities (every activity holding the best climb).
        rxSingle(Dispatchers.IO) {
            actionQueries.tallestClimbActivityBetweenDates(trip.start, trip.end).executeAsList()
        }
            .execute {
                copy(tallestClimbActivity = it)
            }

        rxSingle(Dispatchers.IO) {
            actionQueries.longestClimbActivityBetweenDates(trip.start, trip.end).executeAsList()
        }
            .execute {
                copy(longestClimbActivity = it)
            }
    }

    private fun updateBreakdowns(tripActivities: List<Activity>) {
        // activityTypeBreakdowns issues one query per activity, so it is kept off the main thread
        // here.
        rxSingle(Dispatchers.IO) {
            activityTypeBreakdowns(tripActivities, actionQueries)
        }.execute {
            copy(activityTypeBreakdowns = it)
        }
    }

    private fun updateLocations(locationStats: List<TopLocationStatsBetweenDates>) {
        rxSingle(Dispatchers.IO) {
            // maxByOrNull picks the first entry with the highest visit count; an empty list gives
            // null.
            val topResort = locationStats.maxByOrNull { it.visits }
            val topResortId = topResort?.locationId ?: ""
            // When the store has no resort for the id, the thrown exception turns topLocation into
            // Fail instead of a value.
            val resort = resortStore.get(topResortId) ?: throw NoSuchElementException("Top resort not found: $topResortId")
            TopLocation(
                resort.getName(languageManager),
                topResort?.visits ?: 0L
            )
        }.execute {
            copy(topLocation = it)
        }

        // Order is kept from the query; associate keeps the last visit count if one location id
        // appears twice.
        val locationIds = locationStats.map { it.locationId }
        setState {
            copy(
                locationIds = locationIds,
                resortVisitCounts = locationStats.associate { it.locationId to it.visits }
            )
        }

        rxSingle(Dispatchers.IO) {
            // distinct stops the store from being asked for the same resort twice.
            resortStore.get(locationIds.distinct())
        }.execute {
            copy(resorts = it)
        }
    }

    /**
     * Arguments are positional, so their order must match the ActivityStats constructor.
     */
    private fun toActivityStats(activityStats: ActivityStatsBetweenDates): ActivityStats {
        return ActivityStats(
            activityStats.activityCount,
            activityStats.dayCount,
            activityStats.totalTime
        )
    }

    /**
     * Also positional: reordering these would silently put values into the wrong ActionStats
     * fields.
     */
    private fun toActionStats(actionStats: ActionStatsBetweenDates): ActionStats {
        return ActionStats(
            actionStats.totalRunDistance,
            actionStats.totalRunVertical,
            actionStats.tallestRun,
            actionStats.longestRun,
            actionStats.topRunSpeed,
            actionStats.peakAltitude,
            actionStats.runTime,
            actionStats.liftTime,
            actionStats.avgRunSpeed,
            actionStats.avgRunVertical,
            actionStats.avgRunDistance,
            actionStats.runCount,
            actionStats.tallestDay,
            actionStats.longestDay,
            actionStats.climbCount,
            actionStats.totalAscent,
            actionStats.tallestClimb,
            actionStats.longestClimb,
            actionStats.climbTime
        )
    }
    // endregion

    // region Friends
    private fun updateFriends(trip: Trip) {
        rxSingle(Dispatchers.IO) {
            // Friend ids come from activities in the trip's date range and are then resolved
            // through the friend store.
            val friendIds = activityQueries.friendsBetweenDates(
                trip.start,
                trip.end
            ).executeAsList()
            friendStore.getFriends(friendIds)
        }.execute {
            copy(friends = it)
        }
    }
    // endregion

    // region Map Passes
    private fun updatePassState() {
        // Access is read once per call, so the state reflects access at that moment until the next
        // PassChange.
        val hasPremiumMapAccess =
            accessController.hasPremiumMaps(null)
        setState {
            copy(
                hasPremiumMaps = hasPremiumMapAccess,
                mapStyle = if (hasPremiumMapAccess) {
                    // Only users with premium access keep their last chosen style; everyone else
                    // is forced to the free style, while the dark mode preference passes through
                    // either way.
                    slopesSettings.lastMapStyle
                } else {
                    MapStyle.Free
                },
                mapFollowsDarkMode = slopesSettings.mapFollowsDarkMode
            )
        }
    }

    // endregion

    /** The screen's map (its fragment's MapHost), handed over when the view model is made. */
    internal var mapHost: MapHost? = null

    /** The locate button: the map centres on the user's location. */
    fun magicLocateUser() {
        // Does nothing when no MapHost has been handed over.
        mapHost?.locateUser()
    }

    // region Factory
    @AssistedFactory
    interface Factory {
        fun create(
            initialState: PastTripState,
            argsLazy: NavArgsLazy<PastTripFragmentArgs>
        ): PastTripViewModel
    }

    companion object : MavericksViewModelFactory<PastTripViewModel, PastTripState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PastTripState
        ): PastTripViewModel {
            // The cast assumes the view model is created for a fragment; an activity context would
            // throw ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<PastTripFragment>()
            // mapHost is set only after construction, so it is still null while init runs.
            return fragment.viewModelFactory.create(state, fragment.navArgs<PastTripFragmentArgs>())
                .also { it.mapHost = fragment.mapHost }
        }
    }
    // endregion
}

/** The time spent per activity type over [activities]: their lift and run time, the rest unknown. */
fun activityTypeBreakdowns(activities: List<Activity>, actionQueries: ActionQueries): List<ActivityTypeBreakdown> {
    // The total is built as a side effect inside map and read only after map completes; for
    // example, activity spans of 3600 and 1800 give 5400.
    var totalDuration = 0.0
    return activities.map {
        totalDuration += (it.end.timeIntervalSince1970 - it.start.timeIntervalSince1970)
        // One summary query runs per activity on the caller's thread; each activity is expected to
        // yield exactly one summary row.
        val actionSummary = actionQueries.actionSummary(it.id).executeAsOne()
        SimpleSummary(
            it.activityType,
            actionSummary.liftTime,
            actionSummary.runTime
        )
    }.let { simpleSummaries ->
        ActivityTypeBreakdown.build(totalDuration, simpleSummaries)
    }
}
