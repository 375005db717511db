/*
 * Pairs gates with statuses by list position to find a gate's status by its id.
 */
package com.zalmetix.slopes.navigation

import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus

data class GateStatuses(
    val gates: List<RenriVia.Gate>,
    val statuses: List<FeatureStatus>,
    val resortsWithStatus: List<String>
) {
    /**
     * zip stops at the shorter list, so any unmatched gates or statuses are dropped.
     */
    val zipped: List<Pair<FeatureStatus, RenriVia.Gate>>
        get() = statuses.zip(gates)

    fun getStatus(gateId: String) = zipped.firstOrNull { it.second.id == gateId }?.first
}
