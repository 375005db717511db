/*
 * Loads data for viewModel.activityIds. Cases 0 and 2 pass all ids to mapDataSource or dataSource,
 * while case 1 and any other index fetch each activity in id order, and p1 is unused.
 */
package app.logbook.timeline2

import app.logbook.edit.EditCallback
import app.activity2.ActivityRepository
import sc.B_2

class SummaryLoadCoroutine(
    val viewModel: TimelineViewModel,
    val caseIndex: Int
) : suspend (B_2) -> Any? {
    override suspend fun invoke(p1: B_2): Any? = when (caseIndex) {
        0 -> viewModel.mapDataSource.fetch(viewModel.activityIds, EditCallback(21))
        1 -> viewModel.activityIds.map {
            (viewModel.activityFacade as ActivityRepository).getActivity(it)
        }
        2 -> viewModel.dataSource.fetch(viewModel.activityIds, EditCallback(26))
        else -> viewModel.activityIds.map {
            (viewModel.activityFacade as ActivityRepository).getActivity(it)
        }
    }
}
