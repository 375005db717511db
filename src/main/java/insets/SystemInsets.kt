package insets

import android.annotation.SuppressLint
import android.content.res.Resources

/**
 * The heights of the system bars, for layouts that pad themselves clear of them: the status bar
 * at the top, the navigation bar at the bottom. Read from the system's own dimensions (0 where
 * the system has none).
 */
object SystemInsets {
    val statusBarHeight: Int
        get() = systemDimension("status_bar_height")

    val navigationBarHeight: Int
        get() = systemDimension("navigation_bar_height")

    /** The status bar's height. */
    val top: Int
        get() = statusBarHeight

    /** The navigation bar's height. */
    val bottom: Int
        get() = navigationBarHeight

    /** The navigation bar's height (as [bottom]). */
    val bottomInset: Int
        get() = navigationBarHeight

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimension(name: String): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }
}
