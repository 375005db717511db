/*
 * Binds three parameters to a SqlStatement in order: source converted to a string through
 * converters.timeConverter.destinations at index 0, distance at index 1 and time at index 2. It
 * then returns Unit.
 */
package app.db

import app.cancel.OneArgFunction
import app.records.ActivityType2
import app.sql.SqlStatement
import kotlin.Unit

class SourceBinder(
  converters: ActionQueries,
  source: ActivityType2,
  distance: Double,
  time: Long,
) : OneArgFunction {
  val converters: ActionQueries = converters

  val source: ActivityType2 = source

  val distance: Double = distance

  val time: Long = time

  override fun invoke(p1: Any?): Any? {
    val sqlStatement = p1 as SqlStatement
    // Indices begin at 0, so this binder fills the first three placeholders.
    sqlStatement.bindString(0, (converters.timeConverter.destinations.convert(source)))
    sqlStatement.bindDouble(1, distance)
    sqlStatement.bindLong(2, time)
    return Unit
  }
}
