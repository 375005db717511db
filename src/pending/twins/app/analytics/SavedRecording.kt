/*
 * Packs a recording's location, source label, counts, times, distance, vertical and duration into
 * a Bundle, with runCount and liftCount stored as "runs" and "lifts". Counts and times go in with
 * putInt, while distance and vertical go in with putDouble, matching the property types.
 */
package app.analytics

import android.os.Bundle
import app.model.TrackSource
import com.bumptech.glide.d_2

data class SavedRecording(
    val location: String,
    val source: TrackSource,
    val runCount: Int,
    val liftCount: Int,
    val timeOnRuns: Int,
    val timeOnLifts: Int,
    val distance: Double,
    val vertical: Double,
    val duration: Int
) : d_2() {
    override fun v() = "saved_recording"

    override fun x() = Bundle().apply {
        putString("location", location)
        // Collapses the TrackSource into a short label: SLOPES, WATCH, MANUAL and ANDROID all
        // become "Slopes", and any constant not listed here falls to "Unknown".
        putString("source", when (source) {
            TrackSource.SLOPES,
            TrackSource.WATCH,
            TrackSource.MANUAL,
            TrackSource.ANDROID -> "Slopes"
            TrackSource.SAMPLE -> "Sample"
            TrackSource.IMPORT_GPX -> "GPX"
            TrackSource.IMPORT_SKIZ -> "SKIZ"
            TrackSource.ONLINE -> "Online"
            else -> "Unknown"
        })
        putInt("runs", runCount)
        putInt("lifts", liftCount)
        putInt("timeOnRuns", timeOnRuns)
        putInt("timeOnLifts", timeOnLifts)
        putDouble("distance", distance)
        putDouble("vertical", vertical)
        putInt("duration", duration)
    }
}
