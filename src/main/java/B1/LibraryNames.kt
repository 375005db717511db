// AndroidX Navigation under the short names the code uses: E_2 an action (NavDirections, whose
// id and arguments the code names b() and a()), h_2 the arguments of a destination, i_2 their
// lazy reader, a_2 an action without arguments, D_2 a destination, K_2/M_2 navigation options.
@file:Suppress("ClassName", "unused")

package B1

import android.os.Bundle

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
