/*
 * Builds an Offline_map from a resort id, a fetch instant and two storage sizes, in that argument
 * order.
 */
package app.db

import app.cancel.FourArgFunction
import java.time.Instant

object ActivityConstructorRef3: FourArgFunction<String, Instant, Long, Long, Offline_map> {
  override fun invoke(
    p1: String,
    p2: Instant,
    p3: Long,
    p4: Long
  ): Offline_map = Offline_map(p1, p2, p3, p4)
}
