/*
 * Holds one walkway row: ids, a sort order, optional localized names and one-way value, optional
 * relations and a required lineString list.
 */
package app.activity3

import com.zalmetix.slopes.vo.LocalizedNames

data class MappingWalkway(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames?,
    val highwayOneWay: String?,
    val relations: List<Any?>?,
    val lineString: List<Any?>,
)
