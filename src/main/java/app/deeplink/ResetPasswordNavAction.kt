/*
 * Navigation request to the reset-password screen carrying one non-null token, which is the only
 * argument, the equality key and the hash input.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class ResetPasswordNavAction(
    val token: String
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            // The token goes under the key "token" in a new Bundle on each read.
            putString("token", token)
        }
    }

    override val actionId: Int = R.id.action_global_nav_to_reset_password

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResetPasswordNavAction) return false
        if (token != other.token) return false
        return true
    }

    override fun hashCode(): Int = token.hashCode()

    override fun toString(): String {
        return com.mapbox.common.b_2.p("ActionGlobalNavToResetPassword(token=", token, ")")
    }
}
