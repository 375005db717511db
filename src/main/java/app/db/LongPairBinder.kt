/*
 * Casts its argument to SqlPreparedStatement, passes tileX with index 0 and tileY with index 1 to
 * its d method, and returns Unit.
 */
package app.db

import app.cash.sqldelight.db.SqlPreparedStatement
import librarymembers.*

internal class LongPairBinder(
  private val tileX: Long,
  private val tileY: Long,
) : (Any) -> Any {
  public override fun invoke(it: Any): Any {
    val statement: SqlPreparedStatement = it as SqlPreparedStatement
    statement.d(0, this.tileX)
    statement.d(1, this.tileY)
    return Unit
  }
}
