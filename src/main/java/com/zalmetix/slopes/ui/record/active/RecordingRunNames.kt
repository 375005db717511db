package com.zalmetix.slopes.ui.record.active

import com.google.android.material.textview.MaterialTextView
import com.zalmetix.slopes.databinding.ItemRecordingRunBinding
import com.zalmetix.slopes.recording.processor.Segment
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.widget.StatLabel
import java.time.Instant

// The run row's views and the recording's run (a Segment) under the names RecordingRunItem binds.

val ItemRecordingRunBinding.title: MaterialTextView get() = titleText
val ItemRecordingRunBinding.vertical: StatLabel get() = verticalDropStatLabel
val ItemRecordingRunBinding.distance: StatLabel get() = elevationStatLabel
val ItemRecordingRunBinding.maxGradient: StatLabel get() = topSpeedStatLabel
val ItemRecordingRunBinding.averageGradient: StatLabel get() = timeStatLabel
val ItemRecordingRunBinding.duration: StatLabel get() = durationStatLabel

val Segment.recommendedStartTime: Instant? get() = start
val Segment.altitudeRange: Double get() = vertical
val Segment.totalDistance: Double get() = distanceTraveled

/** The run's top speed (the row's third stat). */
val Segment.maxGradient: Double get() = maxSpeed

/** The run's average speed (the row's fourth stat). */
val Segment.averageGradient: Double get() = avgSpeed

/** A redacted stat (run breakdowns without a pass) shows the two-dash placeholder instead of its value. */
fun StatLabel.setRedacted(redacted: Boolean) {
    valueText = if (redacted) resources.getString(R.string.title_two_dash) else null
}
