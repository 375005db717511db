/*
 * Playback state recording which carousel plays and its start time, which is the map fragment's
 * position divided by 1000.
 */
package com.zalmetix.slopes.ui.logbook.compare

import logbook.TripState

data class PlayingState(
    val carouselPosition: CompareRunsFragment.CarouselPosition,
    val startTime: Long
) : TripState() {
    override fun toString() = "Playing(carouselPosition=$carouselPosition, startTime=$startTime)"
}
