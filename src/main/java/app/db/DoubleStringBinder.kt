/*
 * Binds its double at index 0 and its string at index 1 of a SqlStatement argument.
 */
package app.db

import app.cancel.OneArgFunction

class DoubleStringBinder(
  private val value: Double,
  private val key: String
) : OneArgFunction {
  override fun invoke(bind: Any?) {
    val b = bind as SqlStatement
    b.bindDouble(0, value)
    b.bindString(1, key)
  }
}
