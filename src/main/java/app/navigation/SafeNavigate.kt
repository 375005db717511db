package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections

/** Navigates by [directions] when the current destination has that action (a repeated tap is ignored). */
fun Fragment.safeNavigate(directions: NavDirections) = app.util4.CommonUtils.safeNavigateByAction(this, directions)
