/*
 * Holds a base's id, localized names and amenity, shop, relation and polygon lists as a
 * FeatureInfo.
 */
package app.resort.map

import com.zalmetix.slopes.vo.LocalizedNames

data class Base (
    val id: String,
    val localizedNames: LocalizedNames,
    val amenities: List<FeatureInfo>,
    val shops: List<FeatureInfo>,
    val relations: List<FeatureInfo>,
    val polygon: List<FeatureInfo>,
) : FeatureInfo()
