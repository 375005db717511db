package app.event

/**
 * What the main screen's navigator reports through [track]: the source a screen was opened from
 * (for example "resort_searchresults") and whether the user asked for it.
 */
interface EventTracker {
    fun track(source: String, userInitiated: Boolean)
}
