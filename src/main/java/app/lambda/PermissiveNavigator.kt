/*
 * Subclasses V_2 so that a() builds a NavDestination whose navigator name is "permissive", while
 * c() and j() throw IllegalStateException on every call.
 */
package app.lambda

import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import B1.V_2
import android.os.Bundle

class PermissiveNavigator : V_2() {
    override fun a(): NavDestination {
        return NavDestination(
            "permissive"
        )
    }

    override fun c(
        destination: NavDestination,
        args: Bundle?,
        navOptions: NavOptions?
    ): NavDestination? {
        throw IllegalStateException("navigate is not supported")
    }

    override fun j(): Boolean {
        throw IllegalStateException("popBackStack is not supported")
    }
}
