package com.zalmetix.slopes.ui.logbook.compare

import app.dispatch2.PlaybackState

/**
 * Records which carousel started playback and the start time it resumes from.
 */
data class Playing(val carouselPosition: CompareRunsFragment.CarouselPosition, val startTime: Long) : PlaybackState()
