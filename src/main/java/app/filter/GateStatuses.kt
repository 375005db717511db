/*
 * Groups gates with their statuses and the resorts listed in resortsWithStatus, with value
 * equality and hashing over all three lists.
 */
package app.filter

import app.resort.model.FeatureStatus2
import app.resort.model.Gate

class GateStatuses(
    val gates: ArrayList<Gate>,
    val statuses: ArrayList<FeatureStatus2>,
    val resortsWithStatus: List<String>
) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            // List equality is element by element in order, so the same gates in a different order
            // make the objects unequal.
            if (other is GateStatuses && gates == other.gates && statuses == other.statuses && resortsWithStatus == other.resortsWithStatus) {
                return true
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field's hash is folded in with a multiplier of 31, in the same order that equals
        // compares the fields.
        return (((gates.hashCode() * 31) + statuses.hashCode()) * 31) + resortsWithStatus.hashCode()
    }

    override fun toString(): String {
        return "GateStatuses(gates=" + gates + ", statuses=" + statuses + ", resortsWithStatus=" + resortsWithStatus + ")"
    }
}
