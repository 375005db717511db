/*
 * Holds a gate's id, type, optional localized names, rope and relation lists, and one map
 * coordinate, as a FeatureInfo.
 */
package app.resort.map

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

data class Gate (
    val id: String,
    val localizedNames: LocalizedNames?,
    val type: GateType,
    val ropeIds: List<FeatureInfo>,
    val relations: List<FeatureInfo>,
    val point: LocationCoordinate2D
) : FeatureInfo()
