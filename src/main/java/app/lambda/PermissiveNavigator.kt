package app.lambda

import B1.D_2
import B1.K_2
import B1.V_2
import android.os.Bundle

/**
 * Destinations from this navigator can be created but never navigated to or popped.
 */
class PermissiveNavigator : V_2() {
    override fun a(): D_2 {
        return D_2(
            "permissive"
        )
    }

    override fun c(
        destination: D_2,
        args: Bundle?,
        navOptions: K_2?
    ): D_2? {
        throw IllegalStateException("navigate is not supported")
    }

    override fun j(): Boolean {
        throw IllegalStateException("popBackStack is not supported")
    }
}
