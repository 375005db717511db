/*
 * Mapping list entry that pairs a building with its amenity mapping info and an integer score.
 */
package app.navigation

import app.mapping2.AmenityMappingInfo
import app.resort.map.Building

data class BuildingItem(
    val building: Building,
    val mappingInfo: AmenityMappingInfo,
    val bScore: Int,
) : MappingItem() {
    override fun toString(): String {
        return "Building(building=$building, mappingInfo=$mappingInfo, bScore=$bScore)"
    }
}
