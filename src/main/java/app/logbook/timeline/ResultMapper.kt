/*
 * Chooses one small conversion by kind and exposes it as a plain (Any?) -> Any? function. Most
 * branches fall into three groups: error branches that pass the throwable and a fixed message to
 * Ze.d_2.a.d and return Unit, branches that read the time from a location fix or heart rate datum,
 * and branches that pull a Number out of a Pair as a Double. StateUpdater passes kinds 1, 3, 4 and
 * 5 to InstantSeekCursor as the time key for its items.
 */
package app.logbook.timeline

import app.location.Location2
import app.location.LocationFix
import app.records.HeartRateDatum
import kotlinx.serialization.InternalSerializationApi
import app.map3.RegionIndex
import com.google.gson.stream.JsonReader
import com.mapbox.maps.CameraOptions

@OptIn(InternalSerializationApi::class)
class ResultMapper(
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        // This branch is checked first, so the kinds listed here never reach a later branch and
        // always throw.
        6, 8, 10, 11, 12, 13, 15, 16, 17, 18, 19, 25 -> throw IllegalArgumentException("ResultMapper has no kind ${kind}")
        0 -> {
            val throwable = arg as Throwable?
            Ze.d_2.a.d(throwable, "Failed to get activities for heart rate data")
            Unit
        }
        // For example, 4 becomes 5; an argument that is not an Int fails the cast.
        7 -> (arg as Int) + 1
        9 -> {
            // The cast only checks the type, and the result is Unit.
            arg as Boolean
            Unit
        }
        14 -> {
            val throwable = arg as Throwable?
            Ze.d_2.a.d(throwable, "Barometer error")
            Unit
        }
        20 -> {
            val throwable = arg as Throwable?
            Ze.d_2.a.d(throwable, "Failed to load the user's map features")
            Unit
        }
        21 -> {
            arg as RegionIndex?
            Unit
        }
        22 -> {
            val throwable = arg as Throwable?
            Ze.d_2.a.d(throwable, "Failed to load region outlines")
            Unit
        }
        23 -> {
            arg as CameraOptions
            Unit
        }
        26 -> {
            val throwable = arg as Throwable?
            Ze.d_2.a.d(throwable, "Failed to resolve visited regions")
            Unit
        }
        27 -> {
            // Reads a list of coordinate arrays into a flat array of (first, second) pairs
            val validArg = arg as JsonReader
            // The buffer starts at 64 doubles, which is room for 32 pairs.
            var off = 64
            var ci = 0
            var result = DoubleArray(off)
            validArg.beginArray()
            while (validArg.hasNext()) {
                // off is the index just past the pair about to be written; for example, after 32
                // pairs ci is 64, off is 66, and the buffer doubles to 128.
                off = ci + 2
                if (off > result.size) {
                    result = result.copyOf(result.size * 2)
                }
                validArg.beginArray()
                result[ci] = validArg.nextDouble()
                result[ci + 1] = validArg.nextDouble()
                // Any values after the first two are skipped so that endArray can close the inner
                // array.
                while (validArg.hasNext()) {
                    validArg.skipValue()
                }
                validArg.endArray()
                ci = off
            }
            validArg.endArray()
            // Trims the buffer to twice the number of pairs read, so an empty outer array gives an
            // empty array.
            result.copyOf(ci)
        }
        // Kinds 1 and 5 do the same thing.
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
            // Number accepts Int, Long, Float or Double and widens each to a Double.
            val pair = arg as Pair<*, *>
            (pair.second as Number).toDouble()
        }
        else -> {
            // Every kind not matched above lands here, including negative kinds.
            val pair = arg as Pair<*, *>
            (pair.first as Number).toDouble()
        }
    }
}
