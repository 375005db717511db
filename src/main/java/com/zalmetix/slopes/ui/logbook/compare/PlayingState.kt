package com.zalmetix.slopes.ui.logbook.compare

import app.dispatch2.PlaybackState

/**
 * Records which carousel started playback and the start time it resumes from.
 */
data class Playing(val carouselPosition: CompareRunsFragment.CarouselPosition, val startTime: Long) : PlaybackState()

/** The same playing state under the name the compare screen's state handlers use. */
typealias PlayingState = Playing
