/*
 * Describes a saved recording as a saved_recording analytics event, with its location, activity
 * source, run and lift counts and times, distance, vertical and duration.
 */
package com.zalmetix.slopes.analytics

import android.os.Bundle
import com.zalmetix.slopes.vo.ActivitySource

data class SavedRecording(
  val location: String,
  val source: ActivitySource,
  val runCount: Int,
  val liftCount: Int,
  val timeOnRuns: Int,
  val timeOnLifts: Int,
  val distance: Double,
  val vertical: Double,
  val duration: Int
) : Event() {
  override val name: String
    get() = "saved_recording"

  override val properties: Bundle
    get() = Bundle().apply {
      putString("location", location)
      putString("source", source.analyticsName)
      putInt("runs", runCount)
      putInt("lifts", liftCount)
      putInt("timeOnRuns", timeOnRuns)
      putInt("timeOnLifts", timeOnLifts)
      putDouble("distance", distance)
      putDouble("vertical", vertical)
      putInt("duration", duration)
    }
}
