/*
 * Wraps a Base with its amenity mapping info and a score as a navigation item.
 */
package app.filter

import app.mapping2.AmenityMappingInfo
import app.resort.model.Base

data class BaseFeature(
    val base: Base,
    val mappingInfo: AmenityMappingInfo,
    val bScore: Int,
) : NavigationItem() {
    override fun toString(): String = "Base(base=$base, mappingInfo=$mappingInfo, bScore=$bScore)"
}
