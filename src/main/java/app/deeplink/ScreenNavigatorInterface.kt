package app.deeplink

/**
 * Every helper in ScreenNavigator.kt casts the receiver to RecordFabController, so any other
 * implementation throws ClassCastException on first use.
 */
interface ScreenNavigator : androidx.lifecycle.DefaultLifecycleObserver {
    /** Navigates to [action] from the graph [destAnchor] (a tab's graph), as the screens open other tabs' screens. */
    fun navigateWithDirections(destAnchor: Int, action: androidx.navigation.NavDirections, pendingDestination: Int, isNavController: Boolean)

    companion object {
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
