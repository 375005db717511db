/*
 * Holds one mapping node: its ids, sort position, localized names, untyped amenity, shop and
 * relation lists, node type, optional building and base ids, and a latitude/longitude point.
 */
package app.db

import app.resort.model.NodeType
import com.zalmetix.slopes.vo.LocalizedNames

data class MappingNode(
  val id: String,
  val mappingId: String,
  val sortOrder: Long,
  val localizedNames: LocalizedNames,
  val amenities: List<*>,
  val shops: List<*>,
  val type: NodeType,
  val buildingId: String?,
  val baseId: String?,
  val relations: List<*>,
  val pointLat: Double,
  val pointLng: Double
)
