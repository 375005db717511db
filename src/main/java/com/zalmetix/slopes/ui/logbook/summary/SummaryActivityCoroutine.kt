/*
 * Runs one activity call on the view model's facade, chosen by switchIndex, and returns its result
 * untyped as Any.
 */
package com.zalmetix.slopes.ui.logbook.summary

internal suspend fun summaryActivityCoroutine(switchIndex: Int, viewModel: SummaryViewModel, activityId: String): Any {
    val repository = viewModel.activityFacade
    return when (switchIndex) {
        0 -> repository.refreshActivity(activityId)
        else -> repository.getActivity(activityId)
    }
}
