/*
 * Groups lifts with their statuses and the resorts listed in resortsWithStatus, with value
 * equality and hashing over all three lists.
 */
package app.filter

import app.resort.model.FeatureStatus2
import app.resort.model.LiftStructure

class LiftStatuses(
    val lifts: ArrayList<LiftStructure>,
    val statuses: ArrayList<FeatureStatus2>,
    val resortsWithStatus: List<String>
) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // List equality is ordered, so the same lifts listed in another order compare unequal.
            if (other is LiftStatuses && lifts == other.lifts && statuses == other.statuses && resortsWithStatus == other.resortsWithStatus) {
                return true
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hash folds lifts, then statuses, then resortsWithStatus with a multiplier of 31, in the
        // same order equals checks them.
        return (((lifts.hashCode() * 31) + statuses.hashCode()) * 31) + resortsWithStatus.hashCode()
    }

    override fun toString(): String {
        return "LiftStatuses(lifts=" + lifts + ", statuses=" + statuses + ", resortsWithStatus=" + resortsWithStatus + ")"
    }
}
