package app.deeplink

/**
 * Every helper in ScreenNavigator.kt casts the receiver to RecordFabController, so any other
 * implementation throws ClassCastException on first use.
 */
interface ScreenNavigator : androidx.lifecycle.DefaultLifecycleObserver {
    /** Navigates to [action] from the graph [destAnchor] (a tab's graph), as the screens open other tabs' screens. */
    fun navigateWithDirections(destAnchor: Int, action: androidx.navigation.NavDirections, pendingDestination: Int, isNavController: Boolean)

    /** Tracks [source]'s event on the main thread (the map's 3D upsell tap, the timeline compare). */
    fun postTrackEvent(source: String, userInitiated: Boolean)

    /** Extends the record button (its label shows) or shrinks it. */
    fun setFabExtended(extended: Boolean)

    /** The friends screen's way to add friends (the leaderboard's invite). */
    fun openAddFriends()

    /** The window's top system inset (the status bar) in pixels, as MainActivity last received it. */
    val topInset: Int get() = navigation.NavigatorExtensions.oldAndroidNavBarHeight

    /** Where the screens' content starts below the status bar (the top inset). */
    val startDrawerSize: Int get() = topInset

    /** The window's bottom system inset (the navigation bar) in pixels. */
    val bottomInset: Int get() = navigation.NavigatorExtensions.oldAndroidStatusBarHeight

    /** The bottom navigation bar's height in pixels (0 until it is laid out). */
    val bottomNavHeight: Int get() = app.guide.Activity4Guide.bottomNavHeight

    companion object {
        /** Tracks [source]'s event (not user-initiated), as the resort search's premium quick start calls it. */
        fun navigateToUrl(navigator: ScreenNavigator, source: String) = navigator.postTrackEvent(source, false)

        /**
         * The record screen's "Send feedback": the support contact form, its message naming the
         * resort and the position of the recording; an unknown one is left out.
         */
        fun openFeedback(fragment: app.ui.base.BaseFragment, location: com.zalmetix.slopes.location.LocationCoordinate2D?, resortName: String?) {
            val message = listOfNotNull(resortName, location?.let { "${it.latitude}, ${it.longitude}" }).joinToString("\n")
            fragment.supportHelper.openContactForm(fragment.requireContext(), com.zalmetix.slopes.R.string.support_subject, message = message)
        }
    }
}
