/*
 * Looks up and deletes seasons through seasonQueries. On construction, the init block starts a
 * pipeline over activityQueries.allActivities() on Dispatchers.IO that reports to SeasonCallback
 * with 0, then runs refresh once. refresh launches a task on Dispatchers.IO with SeasonCallback
 * and 1.
 */
package app.activity2

import librarymembers.*
import app.activity3.ActivityQueries
import app.activity3.Season
import app.activity3.SeasonQuery
import app.dispatch2.ActionLambda
import app.logbook.edit.ActionDispatcher
import app.logbook.edit.ActivityContext
import app.map.layers.TaskSuspendLambda
import app.model.Hemisphere
import java.time.Instant
import java.time.ZoneOffset
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

class SeasonRepository(
    val seasonQueries: SeasonQuery,
    activityQueries: ActivityQueries
) : SeasonSource {
    val seasonFlow = Za.d_2()
    /**
     * seasonAt declares its own local hemisphere, so it never changes this field, which stays
     * NORTHERN unless set elsewhere.
     */
    var hemisphere: Hemisphere = Hemisphere.NORTHERN
    init {
        com.bumptech.glide.d_2.g(
            uc.o_2.b(uc.o_2.d(activityQueries.allActivities()), Dispatchers.IO),
            EmptyCoroutineContext
        ).g(
            ActionDispatcher(
                SeasonCallback(this, 0),
                15
            ), ActionDispatcher(
                ActivityContext(
                    24
                ), 16
            )
        )
        this.refresh()
    }

    override fun refresh() {
        Ac.j_2.a(
            Dispatchers.IO,
            TaskSuspendLambda(
                this,
                null,
                24
            )
        ).b(
            Na.d_2(
                1,
                ActionDispatcher(
                    SeasonCallback(this, 1),
                    17
                ), ActionDispatcher(
                    ActivityContext(
                        25
                    ), 18
                )
            )
        )
    }

    override fun seasonAt(end: Instant, timeZoneOffset: ZoneOffset, lat: Double): Season {
        // Latitude 0.0 counts as northern; for example, lat -33.9 gives SOUTHERN.
        val hemisphere = if (lat >= 0.0) Hemisphere.NORTHERN else Hemisphere.SOUTHERN
        // The date is taken in the supplied offset, so an instant just after UTC midnight with
        // offset -05:00 falls on the previous local day.
        val date = end.atZone(timeZoneOffset).toLocalDate()
        val pair = SeasonBounds.rangeFor(date, hemisphere)
        // The query result is cast to Season, so any other return type throws ClassCastException
        // here.
        return app.stats.C_2.d(
            seasonQueries, ActionLambda(
                27,
                this,
                pair,
                hemisphere
            )
        ) as Season
    }

    /**
     * end is a raw Long passed unchanged into DeleteBeforeLambda together with this repository.
     */
    override fun deleteBefore(end: Long) {
        app.stats.C_2.c(
            seasonQueries,
            DeleteBeforeLambda(this, 1, end)
        )
    }
}
