/*
 * Holds one gate of a mapping: its sort position, optional localized names, gate type, rope and
 * relation id lists, and point coordinates.
 */
package app.activity3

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
)
