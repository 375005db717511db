/*
 * Represents one gate row tied to a mapping, together with the adapters that convert its richer
 * fields to and from their stored text form.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingGate(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames?,
    val type: RenriVia.Gate.Type,
    val ropeIds: List<String>,
    val relations: List<String>,
    val pointLat: Double,
    val pointLng: Double,
) {
    /**
     * Each adapter encodes one field into a String column and decodes it back; sortOrder, pointLat
     * and pointLng are plain values and need none.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val typeAdapter: ColumnAdapter<RenriVia.Gate.Type, String>,
        val ropeIdsAdapter: ColumnAdapter<List<String>, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>,
    )
}
