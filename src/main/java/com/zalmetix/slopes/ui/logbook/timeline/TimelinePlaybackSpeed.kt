/*
 * Playback speed choices, each holding its rate relative to normal.
 */
package com.zalmetix.slopes.ui.logbook.timeline

enum class TimelinePlaybackSpeed(val value: Double) {
    TWICE(2.0),
    NORMAL(1.0),
    HALF(0.5),
    QUARTER(0.25)
}
