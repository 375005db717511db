package app.ext

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.util4.CommonUtils

/**
 * Leaves the screen (up one destination) after the current render: the route crop calls it from
 * its state handler once the route is missing or saved, or when a save has nothing to overwrite.
 * Renders repeat while the screen is still shown, so only the call made while this screen is the
 * current destination moves.
 */
fun Fragment.deferTransition() {
    Handler(Looper.getMainLooper()).post {
        if (!isAdded) return@post
        if (NavHostFragment.findNavController(this).currentBackStackEntry?.id == tag) {
            CommonUtils.safeNavigateUp(this)
        }
    }
}
