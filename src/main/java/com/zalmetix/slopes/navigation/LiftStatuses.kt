/*
 * Pairs lifts with statuses by list position to find a lift's status by its id.
 */
package com.zalmetix.slopes.navigation

import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus

data class LiftStatuses(
    val lifts: List<RenriVia.LiftStructure>,
    val statuses: List<FeatureStatus>,
    val resortsWithStatus: List<String>
) {
    /**
     * zip stops at the shorter list, so any unmatched lifts or statuses are dropped.
     */
    val zipped: List<Pair<FeatureStatus, RenriVia.LiftStructure>>
        get() = statuses.zip(lifts)

    fun getStatus(liftId: String) = zipped.firstOrNull { it.second.id == liftId }?.first
}
