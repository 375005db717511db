/*
 * Loads one entity per id in the owner's activityIds, in that order, through the facade cast to
 * ActivityRepository, so duplicate ids give duplicate entries.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.activity2.ActivityRepository
import entity.ActivityEntity
import kotlinx.coroutines.CoroutineScope

internal class ActivityLookupLambda(
    private val arity: Int,
    private val owner: SummaryViewModel
) : suspend CoroutineScope.() -> List<ActivityEntity?> {
    // Every variant loads the same list of activities.
    override suspend fun invoke(scope: CoroutineScope): List<ActivityEntity?> = owner.activityIds.map { (owner.activityFacade as ActivityRepository).getActivity(it) }
}
