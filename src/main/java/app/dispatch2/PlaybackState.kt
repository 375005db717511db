package app.dispatch2

/**
 * Playback of the compared runs on the map pages: stopped (the start), paused, or playing
 * (com.zalmetix.slopes.ui.logbook.compare.Playing, which carries the carousel and start time).
 */
abstract class PlaybackState

object StoppedState : PlaybackState()

object PausedState : PlaybackState()
