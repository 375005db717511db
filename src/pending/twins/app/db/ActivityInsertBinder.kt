/*
 * Binds seven values into a prepared statement at positions 0 to 6 in constructor order. Localized
 * names, rodeWith and extraIds are converted through the holder's adapters.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement
import com.zalmetix.slopes.vo.LocalizedNames

class ActivityInsertBinder(
  private val id: String,
  private val name: String,
  private val longValue: Long,
  private val localizedNames: LocalizedNames?,
  private val locationId: String,
  private val rodeWith: List<String>?,
  private val holder: AdapterHolder,
  private val extraIds: List<String>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, id)
    statement.bindString(1, name)
    statement.bindLong(2, longValue)
    // A null localizedNames or rodeWith binds NULL, while extraIds is always converted.
    statement.bindString(3, localizedNames?.let(holder.adapters.nameConverter::toDbValue))
    statement.bindString(4, locationId)
    statement.bindString(5, rodeWith?.let(holder.adapters.rodeWithAdapter::encodeValue))
    statement.bindBytes(6, holder.adapters.extraIdsConverter.toDbValue(extraIds))
  }
}
