/*
 * Snapshot of a resort's live lift, trail and gate statuses, with fetch and last-update instants
 * and a generation list.
 */
package app.resort.map

import java.time.Instant

data class LiveStatus (
    val resortId: String,
    val generation: List<FeatureInfo>,
    val fetched: Instant,
    val lastUpdate: Instant,
    val liftStatus: ArrayList<FeatureInfo.LiftStatus>,
    val trailStatus: ArrayList<FeatureInfo.TrailStatus>,
    val gateStatus: List<FeatureInfo.GateStatus>
)
