package app.logbook.timeline

import java.time.Instant

/**
 * What a timeline strip tells its host: the scroll offset while it moves, a seek to the item and
 * time under the playhead (TimelineRunnable kind 1), and that the scroll came to rest. A host that
 * only follows seeks (the timeline editor) leaves the other two as they are.
 */
interface TimelineListener {
    fun onScroll(scrollX: Int) {}

    fun onSeek(index: Int, requestedTime: Instant?)

    fun onStop() {}
}

/** The same listener under the name TimelineRunnable reads it by. */
typealias TimelineScrollListener = TimelineListener
