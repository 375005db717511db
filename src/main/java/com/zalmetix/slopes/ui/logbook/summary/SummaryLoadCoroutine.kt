/*
 * Each read covers the view model's activityIds and comes back as Any; SummaryViewModel casts
 * index 0 to OptionalDouble and index 3 to Boolean.
 */
package com.zalmetix.slopes.ui.logbook.summary

import health.HealthConnectManager

// Health Connect reads for the summary; switchIndex selects which one runs.
internal suspend fun summaryLoadCoroutine(
    switchIndex: Int,
    viewModel: SummaryViewModel,
): Any {
    val healthConnectManager = viewModel.healthConnectManager
    val activityIds = viewModel.activityIds
    return when (switchIndex) {
        0 -> healthConnectManager.averageHeartRate(activityIds)
        1 -> healthConnectManager.averageEnergy(activityIds)
        // Index 2 feeds the heart-rate zones summary in loadHealthData.
        2 -> healthConnectManager.readHeartRateAverages(activityIds)
        else -> healthConnectManager.hasAllPermissions(HealthConnectManager.historyPermissions)
    }
}
