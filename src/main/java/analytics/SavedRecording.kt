/*
 * Reports a saved recording to Firebase with its location, source, run and lift counts, times,
 * distance, vertical and duration, each sent as given without conversion.
 */
package analytics

import android.os.Bundle
import app.records.TrackSource
import customtabs.MappingHelper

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
) : MappingHelper() {

    override val eventName: String
        get() = "saved_recording"

    override fun toBundle(): Bundle {
        // SLOPES, MANUAL, ANDROID and WATCH all report as "Slopes", so Firebase cannot tell them
        // apart. The two imports report their file format, and any other source reports "Unknown".
        val sourceText = when (source) {
            TrackSource.SLOPES, TrackSource.MANUAL, TrackSource.ANDROID, TrackSource.WATCH -> "Slopes"
            TrackSource.IMPORT_GPX -> "GPX"
            TrackSource.IMPORT_SKIZ -> "SKIZ"
            TrackSource.ONLINE -> "Online"
            TrackSource.SAMPLE -> "Sample"
            else -> "Unknown"
        }
        return Bundle().apply {
            putString("location", location)
            putString("source", sourceText)
            putInt("runs", runCount)
            putInt("lifts", liftCount)
            putInt("timeOnRuns", timeOnRuns)
            putInt("timeOnLifts", timeOnLifts)
            putDouble("distance", distance)
            putDouble("vertical", vertical)
            putInt("duration", duration)
        }
    }

}
