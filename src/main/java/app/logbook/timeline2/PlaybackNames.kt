package app.logbook.timeline2

import com.zalmetix.slopes.ui.logbook.timeline.TimelinePlaybackMode
import com.zalmetix.slopes.ui.logbook.timeline.TimelinePlaybackSpeed

/** The timeline's playback state (playing, paused, stopped), under the name the timeline screen uses. */
typealias PlaybackMode = TimelinePlaybackMode

/** The timeline's playback rate, under the name the timeline screen uses. */
typealias PlaybackSpeed = TimelinePlaybackSpeed
