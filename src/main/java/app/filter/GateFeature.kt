/*
 * Wraps a Gate with its optional status, mapping info and score as a navigation item, plus a lock
 * flag.
 */
package app.filter

import app.mapping2.GenericMappingInfo
import app.resort.model.FeatureStatus2
import app.resort.model.Gate

data class GateFeature(
    val gate: Gate,
    val status: FeatureStatus2?,
    val mappingInfo: GenericMappingInfo,
    val gScore: Int,
    val gLocked: Boolean = false
) : NavigationItem() {
    override fun toString(): String =
        "Gate(gate=$gate, status=$status, mappingInfo=$mappingInfo, gScore=$gScore, gLocked=$gLocked)"
}
