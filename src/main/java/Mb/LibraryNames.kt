// Static helpers the code calls under Mb's short names: H_2.C is Tasks.forResult, H_2.n closes a
// resource after a failure (kotlin.io's closeFinally), H_2.R tells whitespace, H_2.S (and
// Tasks.throwMissing) fails for a saved-state key that holds no value.
@file:Suppress("ClassName", "unused")

package Mb

import com.google.android.gms.tasks.Task
import java.io.Closeable

object H_2 {
    /** Tasks.forResult: a task already completed with [result]. */
    @JvmStatic
    fun <T> C(result: T): Task<T> = com.google.android.gms.tasks.Tasks.forResult(result)

    /** Closes [closeable] after [cause] was thrown, adding a close failure to it as suppressed. */
    @JvmStatic
    fun n(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> {}
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }

    /** The point [distance] metres along [line] (Turf's along). */
    @JvmStatic
    fun d(line: com.mapbox.geojson.LineString, distance: Double): com.mapbox.geojson.Point =
        com.mapbox.turf.TurfMeasurement.along(line, distance, com.mapbox.turf.TurfConstants.UNIT_METERS)

    /** Whether [c] is whitespace. */
    @JvmStatic
    fun R(c: Char): Boolean = c.isWhitespace()

    /** Fails for a saved-state [key] that is missing or holds no value of the expected type. */
    @JvmStatic
    fun S(key: String): Nothing = Tasks.throwMissing(key)
}

object Tasks {
    /** Fails for a saved-state [key] that is missing or holds no value of the expected type. */
    @JvmStatic
    fun throwMissing(key: String): Nothing = throw IllegalArgumentException(
        "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type."
    )
}
