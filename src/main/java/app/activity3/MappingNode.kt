/*
 * Data class holding one map node: its ids, sort order, localized names, node type, optional
 * building and base ids, untyped lists and a coordinate.
 */
package app.activity3

import app.resort.map.NodeType
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingNode(
    val id: String,
    val mappingId: String,
    val sortOrder: Long,
    val localizedNames: LocalizedNames,
    val amenities: List<Any?>,
    val shops: List<Any?>,
    val type: NodeType,
    val buildingId: String?,
    val baseId: String?,
    val relations: List<Any?>,
    val pointLat: Double,
    val pointLng: Double,
)
