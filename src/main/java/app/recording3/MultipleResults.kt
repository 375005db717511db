package app.recording3

/** What a stretch of the recording timeline was spent on. */
enum class MultipleResults {
    RUN,
    LIFT,
    /** Recording, but neither on a run nor on a lift. */
    TRACK,
    /** Older spans folded into one when the timeline has too many. */
    EARLIER,
}
