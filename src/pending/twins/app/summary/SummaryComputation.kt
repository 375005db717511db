/*
 * Reduces activity lists to summary aggregates on Dispatchers.Default. groupStats measures riding
 * companions per calendar day, and segmentTotals merges per-activity run, lift and climb times
 * with the total elapsed seconds.
 */
package app.summary

import app.activity.ActivitySummary
import app.activity.formatDate
import app.db.Activity2
import app.records.ActivityRecord
import app.time.as_Second
import app.util.mergeActivityTotals
import com.zalmetix.slopes.vo.ActivityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SummaryComputation {

  /**
   * Days are keyed by the formatDate string. For example, day A with rodeWith entries "x", "" and
   * "y", plus day B with "x", gives mostFriendsInADay 2, frequentFriends {x=2, y=1}, a friend
   * count of 2 and emptyCount 0.
   */
  suspend fun List<Activity2>.groupStats(): WeatherUtils = withContext(Dispatchers.Default) {
    groupBy {
      it.formatDate()
    }.let {
      // Days on which nobody was tagged as riding along
      val emptyCount = it.count {
        val activities = it.value
        // A day is empty when every rodeWith entry of every activity is blank. An activity with no
        // entries also counts as empty.
        val emptyRodeWith = activities.all { it.rodeWith.all { it.isBlank() } }
        emptyRodeWith
      }

      // Most distinct friends on a single day
      val mostFriendsInADay = it.values.maxOfOrNull {
        it.distinctRodeWithCount()
      } ?: 0

      // Number of distinct days spent with each friend
      val frequentFriends = it.mapValues {
        // Can be blank
        it.value.flatMap { it.rodeWith }.filterNot { it.isBlank() }.toSet()
      }.flatMap {
        val dayOf = it.key
        it.value.map { friend ->
          friend to dayOf
        }
      }.groupBy(keySelector = { it.first }, valueTransform = { it.second }).mapValues { it.value.toSet().count() }
      // The first value is the number of distinct friends across all days.
      WeatherUtils(
        frequentFriends.count(),
        mostFriendsInADay,
        emptyCount,
        frequentFriends
      )
    }
  }

  private fun List<Activity2>.distinctRodeWithCount() = flatMap { it.rodeWith }
    .filterNot { it.isBlank() }
    .distinct()
    .count()

  suspend fun List<ActivitySummary>.segmentTotals() = withContext(Dispatchers.Default) {
    // The total is the sum of end minus start in seconds across all activities. An empty list
    // gives 0.
    val totalDuration = map { it.activity }.sumOf {
      it.end.as_Second() - it.start.as_Second()
    }
    val records = map {
      val activity = it.activity
      val actionSummary = it.actionSummary
      ActivityRecord(
        ActivityType(activity.type_, activity.sport),
        actionSummary.runTime,
        actionSummary.liftTime,
        actionSummary.climbTime
      )
    }
    mergeActivityTotals(totalDuration, records)
  }

  /**
   * Hands items to the call below on Dispatchers.Default and returns its result.
   */
  suspend fun summarize(items: List<*>) = withContext(Dispatchers.Default) {
    com.bumptech.glide.c_2.u(items)
  }
}
