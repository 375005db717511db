// AndroidX Navigation under the short names the code uses: E_2 an action (NavDirections, whose
// id and arguments the code names b() and a()), h_2 the arguments of a destination, i_2 their
// lazy reader, a_2 an action without arguments, D_2 a destination, K_2/M_2 navigation options,
// V_2 a navigator of plain destinations (createDestination, navigate and popBackStack named a, c, j).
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

typealias h_2 = androidx.navigation.NavArgs
typealias i_2<Args> = androidx.navigation.NavArgsLazy<Args>
typealias a_2 = androidx.navigation.ActionOnlyNavDirections
typealias D_2 = androidx.navigation.NavDestination
typealias K_2 = androidx.navigation.NavOptions
typealias M_2 = androidx.navigation.NavOptions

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
