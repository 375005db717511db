/*
 * Exposes a three-argument function object that casts its untyped arguments to a String and two
 * Instants and builds a SelectForRecordingRange from them.
 */
package app.db

import app.cancel.ThreeArgFunction
import java.time.Instant

object RangeConstructorRef: ThreeArgFunction {
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?
  ): Any? = SelectForRecordingRange(p1 as String, p2 as Instant, p3 as Instant)
}
