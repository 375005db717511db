/*
 * Playback state for comparing runs: paused, stopped, or playing from a carousel position and
 * start time.
 */
package com.zalmetix.slopes.ui.logbook.compare

sealed class CompareRunsPlaybackMode {
  object Paused : CompareRunsPlaybackMode()
  object Stopped : CompareRunsPlaybackMode()
  data class Playing(
    val carouselPosition: CompareRunsFragment.CarouselPosition,
    val startTime: Long
  ) : CompareRunsPlaybackMode()
}
