package navigation

/**
 * Window inset values MainActivity records on every inset dispatch (the last dispatch wins): the
 * display density, the top system bar inset and the bottom inset of the navigation bars.
 */
object NavigatorExtensions {
    @JvmStatic
    var oldAndroidFixedDensity: Float = 0f

    @JvmStatic
    var oldAndroidNavBarHeight: Int = 0

    @JvmStatic
    var oldAndroidStatusBarHeight: Int = 0
}

/** Navigates by [directions] when the current destination has that action (app.navigation.safeNavigate). */
fun androidx.fragment.app.Fragment.safeNavigate(directions: androidx.navigation.NavDirections) =
    app.util4.CommonUtils.safeNavigateByAction(this, directions)
