/*
 * Describes a lift by id, names, capacity, type and raw aerial-way strings, and derives cover and
 * heating features from them whenever features is read.
 */
package app.resort.map

import app.model.SkiRegion
import com.zalmetix.slopes.vo.LocalizedNames

data class LiftStructure (
    val id: String,
    val _name: String,
    val localizedNames: LocalizedNames?,
    val capacity: Int,
    val type: SkiRegion.LiftType,
    val aerialWayOneWay: String,
    val aerialWayHeating: String?,
    val aerialWayBubble: String?,
    val relations: List<FeatureInfo>?,
    val lineString: List<FeatureInfo>
) : FeatureInfo() {
    /**
     * A new list is built on every access, so edits to it are not kept; COVER comes before
     * HEATING.
     */
    val features : ArrayList<LiftFeature>
        get() {
            val result = ArrayList<LiftFeature>()
            val coverTypes = listOf(SkiRegion.LiftType.GONDOLA, SkiRegion.LiftType.MIXED, SkiRegion.LiftType.RAILWAY)
            // Only the exact string "yes" counts, while gondolas, mixed lifts and railways get
            // COVER whatever the bubble value.
            if (aerialWayBubble == "yes" || coverTypes.contains(type)) {
                result.add(LiftFeature.COVER)
            }
            if (aerialWayHeating == "yes") {
                result.add(LiftFeature.HEATING)
            }
            return result
        }
}
