package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections

/** Navigates by [directions] when the current destination has that action (a repeated tap is ignored). */
fun Fragment.safeNavigate(directions: NavDirections) = app.util4.CommonUtils.safeNavigateByAction(this, directions)

/** Opens the in-app deep link whose URI is the string resource [linkRes] (a graph's deepLink). */
fun androidx.navigation.NavController.navigateDeepLink(@androidx.annotation.StringRes linkRes: Int) {
    navigate(android.net.Uri.parse(context.getString(linkRes)))
}
