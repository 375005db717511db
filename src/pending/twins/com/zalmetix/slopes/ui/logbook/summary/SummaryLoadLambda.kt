/*
 * Queries the owner's healthConnectManager, chosen by arity: 0 asks for the average exercise
 * value, 1 for average steps and 2 reads records, all for activityIds; any other arity checks
 * historyPermissions instead.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.health.HealthConnectManager2
import kotlinx.coroutines.CoroutineScope

internal class SummaryLoadLambda(
    private val arity: Int,
    private val owner: SummaryViewModel
) : suspend CoroutineScope.() -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (arity) {
        0 -> owner.healthConnectManager.getAverageExerciseValue(owner.activityIds)
        1 -> owner.healthConnectManager.getAverageSteps(owner.activityIds)
        2 -> owner.healthConnectManager.readRecords(owner.activityIds)
        else -> owner.healthConnectManager.hasPermissions(HealthConnectManager2.historyPermissions)
    }
}
