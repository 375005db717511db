/*
 * Single-method callback receiving a Long start time, named in seconds, for moving to the
 * timeline.
 */
package com.zalmetix.slopes.ui.logbook.summary

interface SummaryFitnessTimelineClickListener {
  fun onGoToTimeline(startTimeSeconds: Long)
}
