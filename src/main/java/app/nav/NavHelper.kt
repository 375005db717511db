package app.nav

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Navigation from a screen of the main navigation graph. */
object NavHelper {
    /** Follows [directions] from [fragment]'s destination. */
    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections) {
        fragment.findNavController().navigate(directions)
    }
}
