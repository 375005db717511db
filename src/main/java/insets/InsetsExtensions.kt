// Window-inset helpers of the screens: the system bars' heights over an activity, edge-to-edge
// windows, and views kept clear of the navigation bar.
package insets

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/** The status bar's height over this activity (the system's own size until the window has insets). */
val Activity.statusBarHeight: Int
    get() = ViewCompat.getRootWindowInsets(window.decorView)
        ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top
        ?: SystemInsets.statusBarHeight

/** The navigation bar's height over this activity (the system's own size until the window has insets). */
val Activity.navigationBarHeight: Int
    get() = ViewCompat.getRootWindowInsets(window.decorView)
        ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
        ?: SystemInsets.navigationBarHeight

/** The height the system bar at the bottom of this activity covers (the navigation bar). */
val Activity.bottomBarHeight: Int
    get() = navigationBarHeight

/**
 * Lets the window draw behind the system bars; [lightSystemBars] gives the bars dark icons (for a
 * light background), false light ones.
 */
fun Window.applyEdgeToEdge(lightSystemBars: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    val controller = WindowCompat.getInsetsController(this, decorView)
    controller.isAppearanceLightStatusBars = lightSystemBars
    controller.isAppearanceLightNavigationBars = lightSystemBars
}

/** Keeps [view] clear of the system bars at the bottom: its bottom margin grows by their height. */
fun applyBottomInsets(view: View) {
    val baseMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
        val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = baseMargin + bottom }
        windowInsets
    }
    ViewCompat.requestApplyInsets(view)
}
