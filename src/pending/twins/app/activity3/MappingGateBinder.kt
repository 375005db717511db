/*
 * Builds a statement-binding lambda for one mapping gate row: the nine values go to placeholders 0
 * through 8 in MappingGate field order, with names, type and both id lists turned into strings by
 * the adapters on the queries object. Nothing is bound until the returned lambda runs against a
 * statement.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.vo.LocalizedNames

fun mappingGateBind(
  id: String,
  mappingId: String,
  sortOrder: Long,
  localizedNames: LocalizedNames?,
  queries: MappingGateQueries,
  type: RenriVia.Gate.Type,
  ropeIds: List<String>,
  relations: List<String>,
  pointLat: Double,
  pointLng: Double,
): (SqlPreparedStatement.() -> Unit) = {
  bindString(0, id)
  bindString(1, mappingId)
  bindLong(2, sortOrder)
  bindString(3, localizedNames?.let { queries.mappingGateAdapter.localizedNamesAdapter.encode(it) })
  bindString(4, queries.mappingGateAdapter.gateTypeAdapter.encode(type))
  bindString(5, queries.mappingGateAdapter.ropeIdsAdapter.encode(ropeIds))
  bindString(6, queries.mappingGateAdapter.relationsAdapter.encode(relations))
  bindDouble(7, pointLat)
  bindDouble(8, pointLng)
}
