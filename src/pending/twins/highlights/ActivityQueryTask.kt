/*
 * Suspend task over the view model's activity repository: kind 0 loads activities for the
 * comma-split activityIds, any other kind loads activityId's detail.
 */
package highlights

import db.SeasonSummary
import kotlinx.coroutines.CoroutineScope

class ActivityQueryTask(
    val presenter: StatsViewModel,
    val summary: SeasonSummary,
    val kind: Int
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        0 -> presenter.activityRepository.getActivities(summary.activityIds.split(","))
        else -> presenter.activityRepository.getActivityDetail(summary.activityId)
    }
}
