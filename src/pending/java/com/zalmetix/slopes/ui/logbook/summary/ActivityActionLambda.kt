/*
 * Performs one of two actions on a single activity id, chosen by arity, through the owner's facade
 * cast to ActivityRepository.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.activity2.ActivityRepository
import kotlinx.coroutines.CoroutineScope
import app.logbook.StateReducer
import app.stats.FutureUtils

internal class ActivityActionLambda(
    private val arity: Int,
    private val owner: SummaryViewModel,
    private val activityId: String
) : suspend CoroutineScope.() -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = if (arity != 0) {
        (owner.activityFacade as ActivityRepository).getActivity(activityId)
    } else {
        val repository = owner.activityFacade as ActivityRepository
        // For arity zero, hands a StateReducer over the repository and id to FutureUtils.execute
        // along with activityQueries, then returns Unit.
        FutureUtils.execute(repository.activityQueries, StateReducer(14, repository, activityId))
        Unit
    }
}
