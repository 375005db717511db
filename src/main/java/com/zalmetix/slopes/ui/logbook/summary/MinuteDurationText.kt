package com.zalmetix.slopes.ui.logbook.summary

import android.icu.util.TimeUnit
import app.slopes.util.secondsToDuration
import formatting.formatDuration

/**
 * The text is rebuilt on every invoke rather than stored.
 */
class MinuteDurationText(val minutes: Double) : () -> CharSequence {
    // The unit marker keeps formatDuration's default size ratio.
    override fun invoke(): CharSequence = secondsToDuration(minutes).formatDuration(
        TimeUnit.MINUTE
    )
}
