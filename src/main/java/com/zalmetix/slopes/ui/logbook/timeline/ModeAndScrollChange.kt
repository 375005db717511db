/*
 * Carries a timeline mode together with a scroll start time as one value.
 */
package com.zalmetix.slopes.ui.logbook.timeline

data class ModeAndScrollChange(val mode: TimelineFragment.Mode, val scrollStartTimeSeconds: Long)
