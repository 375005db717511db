package app.logbook.timeline

import app.location.Location2
import app.location.LocationFix
import app.records.HeartRateDatum
import kotlinx.serialization.InternalSerializationApi

/**
 * Each kind casts arg to one fixed type, so passing the wrong type for a kind throws
 * ClassCastException; any kind not listed below falls to the last branch.
 */
@OptIn(InternalSerializationApi::class)
class ResultMapper(
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        0, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 25, 26, 27 -> throw IllegalArgumentException("ResultMapper kind ${kind} waits in ResultMapper.2.kt")
        // Returns the same value as kind 5; the cast throws for a LocationFix that is not a
        // Location2.
        1 -> {
            val location = arg as LocationFix
            (location as Location2).time()
        }
        2 -> {
            val throwable = arg as Throwable?
            Ze.d_2.a.d(throwable, "Health Connect heart rate details read failed")
            Unit
        }
        3 -> {
            val heartRate = arg as HeartRateDatum
            heartRate.time
        }
        4 -> {
            val heartRate = arg as HeartRateDatum
            heartRate.time
        }
        5 -> {
            val location = arg as LocationFix
            (location as Location2).time()
        }
        24 -> {
            val throwable = arg as Throwable?
            Ze.d_2.a.d(throwable, "Failed to resolve the fallback focus")
            Unit
        }
        28 -> {
            // Kind 28 takes the second element and the default branch the first; both require a
            // Number.
            val pair = arg as Pair<*, *>
            (pair.second as Number).toDouble()
        }
        else -> {
            val pair = arg as Pair<*, *>
            (pair.first as Number).toDouble()
        }
    }
}
