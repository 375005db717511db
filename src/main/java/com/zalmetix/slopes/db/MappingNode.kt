/*
 * Holds one mapped node row: ids, sort order and a latitude/longitude point are plain values,
 * while names, amenities, shops, type and relation ids need conversion through the nested Adapter.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingNode(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames,
    val amenities: List<RenriVia.Amenity>,
    val shops: List<RenriVia.Shop>,
    val type: RenriVia.Node.Type,
    val buildingId: String?,
    val baseId: String?,
    val relations: List<String>,
    val pointLat: Double,
    val pointLng: Double
) {

    /**
     * Holds one ColumnAdapter per non-scalar field; each encodes its value to a String column and
     * decodes it back.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val amenitiesAdapter: ColumnAdapter<List<RenriVia.Amenity>, String>,
        val shopsAdapter: ColumnAdapter<List<RenriVia.Shop>, String>,
        val typeAdapter: ColumnAdapter<RenriVia.Node.Type, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>
    )

}
