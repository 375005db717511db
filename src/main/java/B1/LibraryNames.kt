// AndroidX Navigation under the short names the code uses: E_2 an action (NavDirections, whose
// id and arguments the code names b() and a()), V_2 a navigator of plain destinations
// (createDestination, navigate and popBackStack named a, c, j).
@file:Suppress("ClassName", "unused")

package B1

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/** NavDirections, with the action id named b() and the arguments a(). */
interface E_2 : androidx.navigation.NavDirections {
    fun b(): Int

    fun a(): Bundle

    override val actionId: Int get() = b()

    override val arguments: Bundle get() = a()
}

/** Navigator of plain destinations, with createDestination named a(), navigate c() and popBackStack j(). */
abstract class V_2 : Navigator<NavDestination>() {
    abstract fun a(): NavDestination

    open fun c(destination: NavDestination, args: Bundle?, navOptions: NavOptions?): NavDestination? =
        super.navigate(destination, args, navOptions, null)

    open fun j(): Boolean = super.popBackStack()

    override fun createDestination(): NavDestination = a()

    override fun navigate(
        destination: NavDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? = c(destination, args, navOptions)

    override fun popBackStack(): Boolean = j()
}
