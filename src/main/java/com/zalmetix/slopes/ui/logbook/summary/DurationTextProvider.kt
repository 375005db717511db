/*
 * Defers formatting a minute count as duration text until invoked, converting it through
 * DurationConverter before formatting in minutes.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.icu.util.TimeUnit
import time.DurationConverter
import util.ActivityUtils

class DurationTextProvider(private val minutes: Double) : () -> CharSequence {
    override fun invoke() =
        DurationConverter.fromMinutes(minutes).let { ActivityUtils.formatDuration(it, TimeUnit.MINUTE) }
}
