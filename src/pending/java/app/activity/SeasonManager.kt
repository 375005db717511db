package app.activity

import app.callbacks.Callbacks
import app.coroutinecontext.EmptyContext
import app.db.ActivityQueries2
import app.db.Season
import app.db.SeasonQuery
import app.events.EventSubject
import app.guide.BackgroundWorkCoroutine
import app.guide.LambdaHandler
import app.lambda.SwitchingAction
import app.queryflow.asFlow
import app.queryflow.mapToList
import app.records.Hemisphere
import app.remoteconfig.CallbackAdapter
import app.remoteconfig.SingleCallbackAdapter
import app.rxbridge.launchSingle
import app.rxflow.toFlowable
import app.sdkinit.TaskDispatchers
import app.transactions.inTransaction
import app.transactions.inTransactionWithResult
import java.time.Instant
import java.time.ZoneOffset

class SeasonManager(
    val seasonQueries: SeasonQuery,
    activityQueries: ActivityQueries2
) : ArchiveTrackerHolder {

    /**
     * Emits true each time the stored hemisphere changes to a different value.
     */
    val subject = EventSubject<Boolean>()

    var hemisphere = Hemisphere.NORTHERN

    init {
        // Reload the season whenever the activity list changes
        val activities = activityQueries.selectAll().asFlow()
        val flowable = activities.mapToList(TaskDispatchers.io).toFlowable(EmptyContext)
        flowable.subscribe(
            CallbackAdapter(
                SwitchingAction(21, TripSeasonListener(this, 0)),
                SwitchingAction(22, SubscriptionErrorHandler(2)),
                Callbacks.NO_OP
            )
        )
        // Initial load; after this, each emission of the activity list triggers another load.
        loadSeason()
    }

    fun loadSeason() {
        launchSingle(TaskDispatchers.io, BackgroundWorkCoroutine(this, null, 1))
            .subscribe(
                SingleCallbackAdapter(
                    1,
                    SwitchingAction(23, TripSeasonListener(this, 1)),
                    SwitchingAction(24, SubscriptionErrorHandler(3))
                )
            )
    }

    fun querySeason(end: Instant, timeZoneOffset: ZoneOffset, latitude: Double): Season {
        // Latitude 0 counts as northern; only negative latitudes are southern.
        val hem = if (latitude >= 0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN
        // The day comes from the end time at the given offset: 23:30Z with offset +02:00 is 01:30
        // on the next day, which can cross a season boundary.
        val range = end.atZone(timeZoneOffset).toLocalDate().toSeason(hem)
        // Runs in a transaction with the computed range and hemisphere; the result is cast to
        // Season.
        return inTransactionWithResult(seasonQueries, LambdaHandler(7, this, range, hem)) as Season
    }

    fun deleteSeason(seasonId: Long) {
        inTransaction(seasonQueries, IdAction(1, seasonId, this))
    }
}
