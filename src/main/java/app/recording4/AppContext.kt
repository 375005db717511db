package app.recording4

/**
 * The host activity as the complete-recording dialog sees it: once the dialog is dismissed, the
 * host closes what the finished recording [activityId] left open. The dialog skips the call when
 * its activity is no AppContext.
 */
interface AppContext {
    fun dismissResort(activityId: String)
}
