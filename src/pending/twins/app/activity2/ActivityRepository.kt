/*
 * Exposes activity data from SQLDelight queries both as one-shot reads and as flows that re-run
 * their query on Dispatchers.IO whenever the underlying tables change. Several flows merge
 * multiple query streams, or the session flow, into one value that refreshes whenever any of its
 * sources emits.
 */
package app.activity2

import app.activity3.Action
import app.activity3.ActionQueries
import app.activity3.Activity
import app.activity3.ActivityQueries
import app.activity3.FriendQueries
import app.activity3.SeasonQueries
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.files.GpsLogDirectory
import app.mapping.persistence.ActionMapper
import app.model.ActivityType2
import app.model.TrackSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ActivityRepository(
    val activityQueries: ActivityQueries,
    val actionQueries: ActionQueries,
    private val friendQueries: FriendQueries,
    private val seasonQueries: SeasonQueries,
    private val userStore: UserStore,
    private val gpsLogDirectory: GpsLogDirectory,
    private val sessionProvider: SessionStore,
) : ActivityFacade {
    /**
     * Throws if no activity has this id.
     */
    override fun getActivity(activityId: String): Activity =
        activityQueries.activityById(activityId).executeAsOne()

    override fun observeAllActivities(): Flow<List<Activity>> =
        activityQueries.allActivities()
            .asFlow()
            .mapToList(Dispatchers.IO)

    /**
     * Emits only after all four sources have produced a value, then again on each change, passing
     * the latest lists and session to the TripSummaryLambda constructor.
     */
    override fun observeActivitiesWithRunCount() =
        combine(
            activityQueries.selectAllWithRunCount()
                .asFlow().mapToList(Dispatchers.IO),
            seasonQueries.allSeasons().asFlow().mapToList(Dispatchers.IO),
            sessionProvider.sessionFlow,
            friendQueries.allFriendships().asFlow().mapToList(Dispatchers.IO),
            ::TripSummaryLambda,
        )

    /**
     * Either half of the pair is null when its row is absent, so a deleted activity still emits
     * instead of failing.
     */
    override fun observeActivity(activityId: String) =
        combine(
            activityQueries.activityById(activityId).asFlow()
                .mapToOneOrNull(Dispatchers.IO),
            ActionMapper.queryForActivity(actionQueries, activityId).asFlow()
                .mapToOneOrNull(Dispatchers.IO),
            ::Pair,
        )

    /**
     * Both queries are read with mapToOne, so each must return exactly one row.
     */
    override fun observeDayCount() =
        combine(
            activityQueries.dayCount().asFlow()
                .mapToOne(Dispatchers.IO),
            actionQueries.lifetimeRunStats().asFlow()
                .mapToOne(Dispatchers.IO),
            ::Pair,
        )

    override fun isSyncableWithoutLifts(identifier: String): Boolean {
        // True only for an existing WATCH or IMPORT_GARMIN activity none of whose actions is a
        // LIFT. A missing id yields false and, through the short-circuit, skips the action query.
        // A watch activity with one LIFT action also gives false.
        return activityQueries.activityById(identifier).executeAsOneOrNull()?.let { activity ->
            listOf(TrackSource.WATCH, TrackSource.IMPORT_GARMIN).contains(activity.source)
        } == true && actionQueries.selectByActivity(identifier).executeAsList()
            .map(Action::type).contains(ActivityType2.LIFT).not()
    }
}
