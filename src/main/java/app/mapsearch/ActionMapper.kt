package app.mapsearch

import app.activity3.Resort
import java.time.Instant
import java.time.ZoneOffset

/** Captures a callback once at creation and forwards each incoming value to it; [kind] selects
 *  how the value is handled. */
class ActionMapper(
    /** which call-site to dispatch to */
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? = when (kind) {
        0 -> {
            // The callback result is dropped and Unit is returned, the same as for kind 1.
            callback(t as Resort?)
            Unit
        }
        1 -> {
            // Epoch milliseconds to a UTC calendar date
            val date = Instant.ofEpochMilli((t as Long?)!!).atOffset(ZoneOffset.UTC).toLocalDate()
            callback(date)
            Unit
        }
        // Its last branch handed the callback to a receiver whose type is not in the tree (no file
        // constructs an ActionMapper of another kind):
        //     else -> (t as z2.g).d(callback)
        else -> throw IllegalArgumentException("ActionMapper has no kind $kind")
    }
}
