/*
 * Holds one mapping base record; its structured fields are stored through SQLDelight column
 * adapters, bundled one per field in the nested Adapter.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingBase(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames,
    val amenities: List<RenriVia.Amenity>,
    val shops: List<RenriVia.Shop>,
    val relations: List<String>,
    val polygon: List<List<LocationCoordinate2D>>,
) {
    /**
     * Names, amenities, shops and relations encode to text; the nested coordinate list of the
     * polygon encodes to bytes.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val amenitiesAdapter: ColumnAdapter<List<RenriVia.Amenity>, String>,
        val shopsAdapter: ColumnAdapter<List<RenriVia.Shop>, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>,
        val polygonAdapter: ColumnAdapter<List<List<LocationCoordinate2D>>, ByteArray>,
    )
}
