/*
 * Handles a loaded value for a resort view model, with index choosing how the value is read: index
 * 0 takes a list of activities and derives distinct day keys and per-resort visit counts, and any
 * other index takes one action summary; each branch hands its results to the view model through
 * reducer objects.
 */
package app.resort2

import app.activity.ComparatorWrapper
import app.activity.dayKey
import app.cancel.OneArgFunction
import app.db.ActionSummary
import app.db.Activity2
import app.dispatch3.ReducerFunction
import app.offline.SyncCoroutine
import app.records.ResortVisits
import app.resort.DispatchingLambda
import app.resort.SearchStateReducer
import app.search.SortComparator
import app.util.ui.AppUtils
import kotlinx.coroutines.Dispatchers

class SnapshotHandler(
    val state: ResortViewModel,
    val index: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val allActivities = value as List<Activity2>
                val sorted = allActivities.sortedWith(SortComparator(6))
                // Per resort id: the distinct day keys it was visited on and the joined resort names
                val visitsByResort = LinkedHashMap<String, Pair<Set<String>, String>>()
                // The insertion-ordered set keeps each day once, in the order of the sorted
                // activities.
                val dayKeys: MutableSet<String> = LinkedHashSet()
                for (activity in sorted) {
                    val day = dayKey(activity)
                    dayKeys.add(day)
                    for (resortId in activity.resortIds) {
                        val days = visitsByResort[resortId]?.first ?: emptySet()
                        // A resort's visit count is its number of distinct day keys, so same-day
                        // activities count once; day A at r1 and r2 plus two day-B activities at
                        // r1 give r1 two days and r2 one.
                        val updatedDays = days union setOf(day)
                        // Names come from the first sorted activity that lists the resort, joining
                        // all of that activity's resort names, and later activities never replace
                        // them.
                        val names = visitsByResort[resortId]?.second
                            ?: activity.resortNames.joinToString(",")
                        visitsByResort[resortId] = Pair(updatedDays, names)
                    }
                }
                val allResortVisits = ArrayList<ResortVisits>(visitsByResort.size)
                for ((resortId, visit) in visitsByResort) {
                    allResortVisits.add(ResortVisits(resortId, visit.first.size, visit.second))
                }
                val sortedVisits = allResortVisits.sortedWith(ComparatorWrapper(1, OneArgFunction(7)))
                // The sorted visits feed two calls: one builds a single on the IO dispatcher from
                // them, and the following reducer also carries the day keys.
                state.q(
                    AppUtils.singleFrom(Dispatchers.IO, SyncCoroutine(sortedVisits, state, null, 20)),
                    SearchStateReducer(19)
                )
                state.l(SearchStateReducer(15, dayKeys, sortedVisits))
            }
            else -> {
                // Any index other than 0 expects an ActionSummary; another type makes this cast
                // throw.
                val actions = value as ActionSummary
                state.l(ReducerFunction(21, actions))
            }
        }
    }
}
