package com.zalmetix.slopes.navigation

import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.db.vo.RenriVia.LiveStatus.FeatureStatus

/**
 * Holds statuses and trails as parallel lists, where a status belongs to the trail at the same
 * index (as LiftStatuses and GateStatuses do for lifts and gates).
 */
data class TrailStatuses(
    val trails: List<RenriVia.Trail>,
    val statuses: List<FeatureStatus>,
    val resortsWithStatus: List<String>
) {
    /** Recomputed on every read; zip stops at the shorter list. */
    val zipped: List<Pair<FeatureStatus, RenriVia.Trail>>
        get() = statuses.zip(trails)

    /** Returns null when no pair has that id; when ids repeat, the first pair wins. */
    fun getStatus(trailId: String) = zipped.firstOrNull { it.second.id == trailId }?.first
}
