/*
 * Fills parameters 0 to 11 of one statement from a mappingNode row, in the same column order the
 * mappingNode SELECT reads them. Plain strings go through a, sortOrder through c and the
 * coordinates through e. Names, lists, type and relations are first encoded to String by the
 * adapters on the queries object's MappingNodeAdapter.
 */
package app.activity3

import librarymembers.*
import app.codec.ListEncoder
import app.codec.NodeTypeEncoder
import app.mapping.MappingNodeAdapter
import app.resort.map.NodeType
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Binds the columns of one mappingNode row to a statement.
 */
class ActivityBinder2(
  val id: String?,
  val mappingId: String?,
  val sortOrder: Long,
  val queries: MappingQueries,
  val localizedNames: LocalizedNames?,
  val amenities: List<String>?,
  val shops: List<String>?,
  val type: NodeType?,
  val buildingId: String?,
  val baseId: String?,
  val relations: List<String>?,
  val pointLat: Double,
  val pointLng: Double,
) : (z2.g) -> Unit {
  override fun invoke(statement: z2.g) {
    statement.a(0, id)
    statement.a(1, mappingId)
    statement.c(2, sortOrder)
    // Each encode result is cast to String, so an adapter that returns anything else throws
    // ClassCastException while the row is being bound.
    statement.a(3, ((queries.adapter as MappingNodeAdapter).localizedNamesAdapter as LocalizedNamesAdapter)
        .encode(localizedNames) as String)
    val adapter = queries.adapter as MappingNodeAdapter
    statement.a(4, (adapter.amenitiesAdapter as ListEncoder).encode(amenities) as String)
    statement.a(5, (adapter.shopsAdapter as ListEncoder).encode(shops) as String)
    statement.a(6, (adapter.typeAdapter as NodeTypeEncoder).encode(type) as String)
    statement.a(7, buildingId)
    statement.a(8, baseId)
    statement.a(9, (adapter.relationsAdapter as RelationsAdapter).encode(relations) as String)
    statement.e(10, pointLat)
    statement.e(11, pointLng)
  }
}
