package com.zalmetix.slopes.ui.logbook.timeline

/** The mode and scroll time (epoch seconds) the timeline opened with, kept until it first settles. */
data class TimelineStart(val mode: TimelineFragment.Mode, val scrollTime: Long)
