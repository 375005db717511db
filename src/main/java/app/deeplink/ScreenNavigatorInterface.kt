package app.deeplink

/**
 * Every helper in ScreenNavigator.kt casts the receiver to RecordFabController, so any other
 * implementation throws ClassCastException on first use.
 */
interface ScreenNavigator : androidx.lifecycle.DefaultLifecycleObserver {
    /** Holds the navigator-wide helpers that need no navigator (openFeedback). */
    companion object
}
