package app.db

import app.cancel.ThreeArgFunction
import java.time.Instant

/**
 * Builds a SelectForRecordingRange from a string and two instants, in order.
 */
object RangeConstructorRef: ThreeArgFunction<String, Instant, Instant, SelectForRecordingRange> {
  override fun invoke(
    p1: String,
    p2: Instant,
    p3: Instant
  ): SelectForRecordingRange = SelectForRecordingRange(p1, p2, p3)
}
