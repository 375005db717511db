package com.zalmetix.slopes.ui.logbook.timeline

import java.time.Instant

/**
 * What the timeline screen hears from its mode buttons and its strip: a mode button checked or
 * unchecked, a user scroll starting, the instant under the playhead changing, playback to pause.
 * A seek from the strip is the instant under the playhead at that item.
 */
interface TimelineListener : app.logbook.timeline.TimelineListener {
    fun onModeButtonSelected(selected: Int, isChecked: Boolean)

    fun onScrollStarted()

    fun onInstantChanged(stage: Int, instant: Instant)

    fun pausePlayback()

    override fun onSeek(index: Int, requestedTime: Instant?) {
        if (requestedTime != null) onInstantChanged(index, requestedTime)
    }
}
