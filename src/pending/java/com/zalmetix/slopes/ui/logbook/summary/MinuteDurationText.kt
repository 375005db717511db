package com.zalmetix.slopes.ui.logbook.summary

import android.icu.util.TimeUnit
import durations.secondsToDuration
import formatting.formatDuration

/**
 * The text is rebuilt on every invoke rather than stored.
 */
class MinuteDurationText(val minutes: Double) : () -> CharSequence {
    override fun invoke(): CharSequence = formatDuration(
        secondsToDuration(minutes),
        TimeUnit.MINUTE,
        12
    )
}
