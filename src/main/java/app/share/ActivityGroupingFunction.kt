/*
 * Receives loaded results for the share view model and writes them into its state. Kind 0 takes
 * the activity list, groups it by resort id into counts of distinct start dates, sorts those
 * visits, starts a follow-up async task with them and stores the dates and visits. Every other
 * kind copies the summary row's totals into the card state.
 */
package app.share

import app.activity2.formatStartDate
import com.zalmetix.slopes.db.ActionSummary
import app.activity3.Activity2
import app.flow.suspend.setState
import app.compare.LocationComparator
import app.dispatch.KeyComparator
import app.dispatch3.DispatchLambda
import app.dispatchers.CoroutineDispatcher
import app.model.ResortVisits
import app.resorts.StateReducer
import app.factory.CoroutineAsync
import app.factory.SyncSuspendLambda
import app.select.KeySelector
import com.bumptech.glide.d_2
import kotlinx.coroutines.reactive.asFlow

class ActivityGroupingFunction(
    val owner: ShareViewModel,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val r = p1 as List<Activity2>
                // Sorting first decides which activity's names each resort keeps, since the names
                // come from the first activity seen at that resort.
                val sorted = r.sortedWith(LocationComparator(8))
                // resort id -> (start dates seen there, resort names joined from the first activity there)
                val byResort = LinkedHashMap<String, Pair<Set<String>, String>>()
                // Collects every distinct start date across all activities, in order of first
                // appearance in the sorted list.
                val dates = LinkedHashSet<String>()
                for (activity in sorted) {
                    val date = activity.formatStartDate()
                    dates.add(date)
                    // An activity listing several resort ids counts toward each of them.
                    for (resortId in activity.locationId) {
                        val seen = byResort[resortId]?.first ?: emptySet()
                        // The union keeps each date once per resort. For example, two activities
                        // at one resort on the same start date leave that resort with one date.
                        @Suppress("UNCHECKED_CAST") val merged = seen.union(d_2.J(date) as Set<String>)
                        val names = byResort[resortId]?.second ?: activity.locationName.joinToString(",")
                        byResort[resortId] = Pair(merged, names)
                    }
                }
                val visits = ArrayList<ResortVisits>(byResort.size)
                for ((resortId, value) in byResort) {
                    // The visit count is the number of distinct dates recorded for that resort, so
                    // three activities over two days give 2.
                    visits.add(ResortVisits(resortId, value.first.size, value.second))
                }
                val sortedVisits = visits.sortedWith(KeyComparator(KeySelector(9), 20))
                // The sorted visits also feed a background task whose result passes through
                // StateReducer into state, while the dates and visits are set directly below.
                owner.execute(CoroutineAsync.single(CoroutineDispatcher) { SyncSuspendLambda(sortedVisits, owner, null, 19).invoke(this)!! }.toFlowable().asFlow()) { state, async -> StateReducer(12).invoke(state, async) }
                owner.setState(DispatchLambda(10, dates, sortedVisits))
                return
            }
        }
        // Reached for every kind other than 0; the cast throws if the value is not an
        // ActionSummary (the summary row the share view model's activities query gives).
        val r = p1 as ActionSummary
        // The summary row gives the card's totals.
        owner.setState { copy(runCount = r.runCount.toDouble(), vertical = r.totalVertical, distance = r.totalDistance, timeOnRuns = r.runTime) }
        return
    }
}
