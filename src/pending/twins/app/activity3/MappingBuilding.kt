/*
 * Immutable value for one building tied to a mapping through mappingId. Only id, mappingId,
 * sortOrder, type and polygon are non-null; every other property may be null.
 */
package app.activity3

import app.resort.map.BuildingType
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingBuilding(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val name: String?,
    val localizedNames: LocalizedNames?,
    val type: BuildingType,
    val amenities: List<BuildingAmenity?>?,
    val shops: List<BuildingShopType?>?,
    val baseId: String?,
    val relations: List<BuildingRelation>?,
    val polygon: List<Coordinate>
)
