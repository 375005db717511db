/*
 * Describes one trail row belonging to a mapping, carrying a sortOrder, a difficulty, piste
 * attributes, optional names, siblings and relations, plus both a coordinate line and a polygon.
 * Columns that are not plain SQL types are converted through the SQLDelight ColumnAdapters
 * collected in Adapter.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingTrail(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val name: String?,
    val localizedNames: LocalizedNames?,
    val difficulty: DifficultyModel.Difficulty,
    val pisteArea: String,
    val pisteOneWay: String,
    val pisteType: String,
    val pisteGladed: String?,
    val siblings: List<String>?,
    val relations: List<String>?,
    val lineString: List<LocationCoordinate2D>,
    val polygon: List<List<LocationCoordinate2D>>
) {
    /**
     * Each adapter handles one typed column: localized names, difficulty, siblings and relations
     * encode to String, while lineString and polygon encode to ByteArray.
     */
    class Adapter(
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val difficultyAdapter: ColumnAdapter<DifficultyModel.Difficulty, String>,
        val siblingsAdapter: ColumnAdapter<List<String>, String>,
        val relationsAdapter: ColumnAdapter<List<String>, String>,
        val lineStringAdapter: ColumnAdapter<List<LocationCoordinate2D>, ByteArray>,
        val polygonAdapter: ColumnAdapter<List<List<LocationCoordinate2D>>, ByteArray>
    )
}
