/*
 * Loads comparison data for the ids in the owner's runIds, and the scope argument is never read.
 * Kind 0 and any unlisted kind pass the whole id list to a single selectByIds call with a mapper.
 * Kinds 1 and 2 query each run separately and collect the results in run order.
 */
package app.logbook.edit

import activity.ActivityRepository2
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel

// Suspend lambdas merged into one class; [kind] picks which data of [owner] gets loaded.
class FetchLambda(private val owner: CompareRunsViewModel, private val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        return when (kind) {
            0 -> owner.timelineDataSource.selectByIds(owner.runIds, MapperLambda(3))
            1 -> {
                val list = arrayListOf<Any?>()
                for (id in owner.runIds) {
                    // Each run's actions are appended after the previous run's, giving one flat
                    // list.
                    list.addAll(owner.actionQueries.selectByRunId(id).list())
                }
                list
            }
            2 -> {
                val iterable = owner.runIds
                val list = ArrayList<Any?>(if (iterable is Collection<*>) iterable.size else 10)
                for (runId in iterable) {
                    list.add((owner.activityFacade as ActivityRepository2).getActivity(runId))
                }
                list
            }
            else -> owner.mapDataSource.selectByIds(owner.runIds, MapperLambda(4))
        }
    }
}
