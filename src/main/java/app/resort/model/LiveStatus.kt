/*
 * Holds one snapshot of a resort's live lift, trail and gate status, together with a generation
 * list and fetched and last-update timestamps. Snapshots are compared and hashed by value over all
 * seven fields.
 */
package app.resort.model

import java.time.Instant

class LiveStatus(
    val resortId: String,
    val generation: List<Long>,
    val fetched: Instant,
    val lastUpdate: Instant,
    val liftStatus: ArrayList<LiftStatus>,
    val trailStatus: ArrayList<TrailStatus>,
    val gateStatus: List<GateStatus>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveStatus) return false

        // Lists compare element by element in order, so the same statuses in a different order
        // make two snapshots unequal. The Instants must also match down to the nanosecond.
        return resortId == other.resortId && generation == other.generation && fetched == other.fetched && lastUpdate == other.lastUpdate && liftStatus == other.liftStatus && trailStatus == other.trailStatus && gateStatus == other.gateStatus
    }

    override fun hashCode(): Int {
        var result = resortId.hashCode()
        result = 31 * result + generation.hashCode()
        result = 31 * result + fetched.hashCode()
        result = 31 * result + lastUpdate.hashCode()
        result = 31 * result + liftStatus.hashCode()
        result = 31 * result + trailStatus.hashCode()
        result = 31 * result + gateStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "LiveStatus(resortId=$resortId, generation=$generation, fetched=$fetched, lastUpdate=$lastUpdate, liftStatus=$liftStatus, trailStatus=$trailStatus, gateStatus=$gateStatus)"
    }

}
