package app.db

import librarymembers.*

/**
 * Binds tileX at index 0 and tileY at index 1, in that order.
 */
internal class LongPairBinder(
  private val tileX: Long,
  private val tileY: Long,
) : (Any) -> Any {
  public override fun invoke(it: Any): Any {
    val statement: J2.h_2 = it as J2.h_2
    statement.d(0, this.tileX)
    statement.d(1, this.tileY)
    return Unit
  }
}
