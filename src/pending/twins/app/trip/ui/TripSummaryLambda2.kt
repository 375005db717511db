/*
 * Computes one of two trip summaries, chosen by caseIndex. Case 0 returns a Pair of total seconds
 * and per-activity stats. Any other case returns a TopLocation, and both cases read data through
 * the view model's queries and stores.
 */
package app.trip.ui

import app.core3.localizedName
import app.database.Activity
import app.activity3.TopLocationStatsBetweenDates
import app.queries.actionTotals
import app.stats.ActivityStat
import app.stats.TopLocation
import app.time.toSeconds
import com.zalmetix.slopes.vo.ActivityType

class TripSummaryLambda2(
  val caseIndex: Int,
  val activities: List<Any>,
  val viewModel: PastTripViewModel,
) {
  @Suppress("UNCHECKED_CAST")
  suspend fun compute(): Any? {
    return when (caseIndex) {
      0 -> {
        // Sums the time spent over all activities and collects per-activity totals
        val stats = ArrayList<ActivityStat>()
        var totalSeconds = 0.0
        for (activity in activities as List<Activity>) {
          // Each activity adds end minus start; for example, start 100 s and end 400 s adds 300.0.
          totalSeconds += activity.end.toSeconds() - activity.start.toSeconds()
          // executeAsOne expects exactly one totals row per activity.
          val totals = viewModel.actionQueries.actionTotals(activity.id).executeAsOne()
          val type = ActivityType(activity.sport, activity.equipment)
          stats.add(ActivityStat(type, totals.vertical, totals.distance, totals.topSpeed))
        }
        totalSeconds to stats
      }

      else -> {
        // Picks the resort visited on the most days
        val top = (activities as List<TopLocationStatsBetweenDates>).maxByOrNull { it.numDays }
        // With an empty list, top is null and the lookup uses an empty id, and a null resort ends
        // in NoSuchElementException.
        val resortId = top?.resortId ?: ""
        val resort = viewModel.resortStore.getResort(resortId)
            ?: throw NoSuchElementException("Top resort not found: $resortId")
        val name = resort.localizedName(viewModel.languageManager)
        TopLocation(name, top?.numDays ?: 0L)
      }
    }
  }
}
