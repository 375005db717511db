/*
 * Holds a building's id, type, optional raw and localized names, feature lists and optional base
 * id as a FeatureInfo.
 */
package app.resort.map

import com.zalmetix.slopes.vo.LocalizedNames

data class Building (
    val id: String,
    val _name: String?,
    val localizedNames: LocalizedNames?,
    val type: BuildingType,
    val amenities: List<FeatureInfo>,
    val shops: List<FeatureInfo>?,
    val baseId: String?,
    val relations: List<FeatureInfo>?,
    val polygon: List<FeatureInfo>
) : FeatureInfo()
