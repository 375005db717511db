package app.logbook.timeline

import com.zalmetix.slopes.ui.logbook.timeline.TimelinePlaybackMode
import com.zalmetix.slopes.ui.logbook.timeline.TimelinePlaybackSpeed

/** The timeline's playback state (playing, paused, stopped), under the name the timeline code uses. */
typealias PlaybackState = TimelinePlaybackMode

/** The timeline's playback rate, under the name the timeline code uses. */
typealias PlaybackSpeed = TimelinePlaybackSpeed
