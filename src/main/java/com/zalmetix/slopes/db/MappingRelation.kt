/*
 * Holds one mapped relation row; the nested Adapter converts its names to and from a String and
 * its polygon to and from a ByteArray.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingRelation(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames,
    val polygon: List<List<LocationCoordinate2D>>
) {

    /**
     * The polygon's nested coordinate lists use a binary column, unlike the text-based names.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val polygonAdapter: ColumnAdapter<List<List<LocationCoordinate2D>>, ByteArray>
    )

}
