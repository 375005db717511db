/*
 * Navigation entry for one trail, holding its optional status, mapping info, a score and a locked
 * flag. Equality checks all five fields, and the hash folds them in the same order.
 */
package app.filter

import app.mapping2.GenericMappingInfo
import app.resort.model.FeatureStatus2
import app.resort.model.Trail

class TrailState(
    val trail: Trail,
    val status: FeatureStatus2?,
    val mappingInfo: GenericMappingInfo,
    val tScore: Int,
    val tLocked: Boolean
) : NavigationItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TrailState) {
            return false
        }
        if (trail != other.trail) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (mappingInfo != other.mappingInfo) {
            return false
        }
        if (tScore != other.tScore) {
            return false
        }
        // The locked flag is compared last, so two trails with the same data and score still
        // differ when only one is locked.
        return tLocked == other.tLocked
    }

    override fun hashCode(): Int {
        val tmp = trail.hashCode() * 31
        // A null status counts as 0 in the hash.
        val statusHash = if (status == null) 0 else status.hashCode()
        val i = (31 * (tmp + statusHash) + mappingInfo.hashCode()) * 31
        val i2 = (i + tScore) * 31
        // The result equals ((((trail*31 + status)*31 + mappingInfo)*31 + tScore)*31 + tLocked
        // hash), the usual order-sensitive fold.
        return i2 + tLocked.hashCode()
    }

    override fun toString(): String {
        return "Trail(trail=" + trail + ", status=" + status + ", mappingInfo=" + mappingInfo + ", tScore=" + tScore + ", tLocked=" + tLocked + ")"
    }
}
