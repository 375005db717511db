/*
 * Holds a point feature's id, type, names, amenity, shop and relation lists, coordinate, and
 * optional building and base ids, as a FeatureInfo.
 */
package app.resort.map

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

data class Node (
    val id: String,
    val localizedNames: LocalizedNames,
    val amenities: List<FeatureInfo>,
    val shops: List<FeatureInfo>,
    val type: NodeType,
    val buildingId: String?,
    val baseId: String?,
    val relations: List<FeatureInfo>,
    val point: LocationCoordinate2D
) : FeatureInfo()
