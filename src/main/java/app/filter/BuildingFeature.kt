/*
 * Wraps a Building with its amenity mapping info and a score as a navigation item, with its own
 * toString.
 */
package app.filter

import app.mapping2.AmenityMappingInfo
import app.resort.model.Building

data class BuildingFeature(
    val building: Building,
    val mappingInfo: AmenityMappingInfo,
    val bScore: Int,
) : NavigationItem() {
    override fun toString(): String = "Building(building=$building, mappingInfo=$mappingInfo, bScore=$bScore)"
}
