/*
 * Binds six update parameters in a fixed order: id, name, time, sportType encoded by typeAdapter,
 * locationIds encoded by listAdapter or bound as null, and payload serialized to bytes by
 * payloadAdapter. All three adapters come from database.value.
 */
package app.activity3

import app.cash.sqldelight.db.SqlPreparedStatement
import app.resort.map.ZoneType

class ActivityUpdateBinder(
  val id: String,
  val name: String,
  val time: Long,
  val database: ObjectQuery,
  val sportType: ZoneType,
  val locationIds: List<String>?,
  val payload: List<FeatureType>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, id)
    statement.bindString(1, name)
    statement.bindLong(2, time)
    statement.bindString(3, database.value.typeAdapter.encode(sportType))
    statement.bindString(4, locationIds?.let(database.value.listAdapter::encode))
    statement.bindBytes(5, database.value.payloadAdapter.serialize(payload))
  }
}
