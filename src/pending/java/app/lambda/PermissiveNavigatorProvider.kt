/*
 * Extends W_2 so that b(name) returns the shared PermissiveNavigator whenever super.b(name) throws
 * IllegalStateException; any other exception still propagates.
 */
package app.lambda

import librarymembers.*
import B1.G_2
import B1.V_2
import B1.W_2

class PermissiveNavigatorProvider : W_2() {
    val permissiveNavigator = PermissiveNavigator()

    init {
        a(G_2(this))
    }

    override fun b(name: String): V_2 {
        try {
            return super.b(name)
        } catch (e: IllegalStateException) {
            return permissiveNavigator
        }
    }
}
