package com.zalmetix.slopes.ui.logbook.timeline

/**
 * Playback state of the timeline; PAUSED and STOPPED are kept apart.
 */
enum class TimelinePlaybackMode {
    PLAYING,
    PAUSED,
    STOPPED
}

/** The timeline screen's name for [TimelinePlaybackMode]. */
typealias PlaybackState = TimelinePlaybackMode
