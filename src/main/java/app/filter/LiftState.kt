/*
 * Navigation entry for one lift, holding its structure, an optional status, mapping info and a
 * score. Equality and hashing cover all four, and the text form reports a locked flag that is
 * always false.
 */
package app.filter

import app.mapping2.GenericMappingInfo
import app.resort.model.FeatureStatus2
import app.resort.model.LiftStructure

class LiftState(
    val lift: LiftStructure,
    val status: FeatureStatus2?,
    val mappingInfo: GenericMappingInfo,
    val lScore: Int
) : NavigationItem() {

    override fun equals(other: Any?): Boolean {
        var result: Boolean
        if (this !== other) {
            result = if (other is LiftState) {
                val otherLift = other
                // All four fields must match, so a different lScore alone makes two otherwise
                // identical lifts unequal.
                lift == otherLift.lift && status == otherLift.status && mappingInfo == otherLift.mappingInfo && lScore == otherLift.lScore
            } else {
                false
            }
        } else {
            result = true
        }
        return result
    }

    override fun hashCode(): Int {
        val hashCode = lift.hashCode() * 31
        // A null status counts as 0, so two lifts that both lack a status still hash alike.
        val statusHash = if (status == null) 0 else status.hashCode()
        // The locked flag is always false for lifts
        return (31 * (31 * (hashCode + statusHash) + mappingInfo.hashCode()) + lScore) * 31 + false.hashCode()
    }

    override fun toString(): String {
        return "Lift(lift=" + lift + ", status=" + status + ", mappingInfo=" + mappingInfo + ", lScore=" + lScore + ", lLocked=false)"
    }
}
