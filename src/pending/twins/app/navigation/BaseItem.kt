/*
 * Mapping list entry that pairs a base with its amenity mapping info and an integer score.
 */
package app.navigation

import app.mapping2.AmenityMappingInfo
import app.resort.map.Base

data class BaseItem(
    val base: Base,
    val mappingInfo: AmenityMappingInfo,
    val bScore: Int,
) : MappingItem() {
    override fun toString(): String {
        return "Base(base=$base, mappingInfo=$mappingInfo, bScore=$bScore)"
    }
}
