/*
 * Turns loaded query results into view-model updates, with the branch chosen by mode. Modes 0 and
 * 2 and the fallback take a list, send updates through the owner's k or p calls and return Unit.
 * Mode 1 instead returns an ActionStatsSummary built from an ActionStats row. Any mode other than
 * 0, 1 or 2 takes the activity branch.
 */
package app.trip.ui

import librarymembers.*
import Ac.j_2
import Bc.e_2
import app.activity2.isOwnRecording
import app.activity3.ActionStats
import app.activity3.Activity2
import app.activity3.TopLocationStatsBetweenDates
import app.lists.ListUpdate
import app.pairs.PairUpdate
import app.maps.layers.StateUpdate
import app.stats.ActionStatsSummary
import app.tasks.LocationLoadTask
import app.trip.summary.splitActivities

class TripDataLoader2(
    private val owner: CraftTripViewModel, private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (mode) {
        0 -> {
            // This list cast is unchecked, so a wrong element type fails only when the rows are
            // read below.
            val rows = input as List<TopLocationStatsBetweenDates>
            owner.p(j_2.a(e_2.w_2, PastTripLoadTask(rows, owner, null, 1)), PastTripAsyncReducer(2))
            // The ids keep row order and may repeat, while the map keeps one entry per id with the
            // last count winning: rows (a,2),(a,5) give ids [a,a] and {a=5}.
            val locationIds = rows.map { it.locationId }
            val visitCounts = rows.associateBy({ it.locationId }, { it.visitCount })
            owner.k(StateUpdate(24, locationIds, visitCounts))
            // Locations are requested for the same ids just stored, so the loaded locations match
            // the visit counts.
            owner.p(j_2.a(e_2.w_2, LocationLoadTask(owner, locationIds, null, 26)), PastTripAsyncReducer(3))
            Unit
        }
        1 -> {
            // Converts a stats row into the summary, in the summary's argument order
            val row = input as ActionStats
            ActionStatsSummary(
                row.verticalDescent,
                row.verticalClimb,
                row.distanceDescent,
                row.distanceClimb,
                row.durationDescent,
                row.durationClimb,
                row.topSpeed,
                row.averageSpeed,
                row.totalDistance,
                row.totalDuration,
                row.lowestAltitude,
                row.longestRun,
                row.tallestRun,
                row.peakAltitude,
                row.runCount,
                row.liftCount,
                row.averageHeartRate,
                row.maxHeartRate,
                row.calories,
            )
        }
        2 -> {
            val list = input as List<*>
            owner.k(ListUpdate(list, 27))
            Unit
        }
        else -> {
            // Every activity goes to the load task, but only activities where isOwnRecording holds
            // are split, and the two halves become one PairUpdate.
            val activities = input as List<Activity2>
            owner.p(j_2.a(e_2.w_2, PastTripLoadTask(activities, owner, null, 0)), PastTripAsyncReducer(1))
            val split = splitActivities(
                owner.languageManager,
                owner.resortSearchApi,
                activities.filter { it.isOwnRecording },
            )
            owner.k(PairUpdate(split.first, split.second, 1))
            Unit
        }
    }
}
