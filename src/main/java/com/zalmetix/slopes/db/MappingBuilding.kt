/*
 * Holds one mapping building record, like the base record but with a building type and mostly
 * nullable fields; the nested Adapter supplies its column adapters.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Only id, mappingId, sortOrder, type and polygon are non-null, so every row has a type and a
 * polygon.
 */
data class MappingBuilding(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val name: String?,
    val localizedNames: LocalizedNames?,
    val type: RenriVia.Building.Type,
    val amenities: List<RenriVia.Amenity>?,
    val shops: List<RenriVia.Shop>?,
    val baseId: String?,
    val relations: List<String>?,
    val polygon: List<List<LocationCoordinate2D>>,
) {
    /**
     * Matches the base adapters plus typeAdapter, which stores the building type as text; polygon
     * again encodes to bytes.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val typeAdapter: ColumnAdapter<RenriVia.Building.Type, String>,
        val amenitiesAdapter: ColumnAdapter<List<RenriVia.Amenity>, String>,
        val shopsAdapter: ColumnAdapter<List<RenriVia.Shop>, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>,
        val polygonAdapter: ColumnAdapter<List<List<LocationCoordinate2D>>, ByteArray>,
    )
}
