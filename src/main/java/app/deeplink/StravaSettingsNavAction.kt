/*
 * Navigation request to the Strava settings screen carrying whether a connection succeeded and an
 * optional error text. Equality and hashing cover both fields and nothing else.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class StravaSettingsNavAction(
    val errorMessage: String?,
    val didConnect: Boolean
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            putBoolean("didConnect", didConnect)
            putString("errorMessage", errorMessage)
        }
    }

    override val actionId: Int = R.id.action_global_nav_to_strava_settings

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StravaSettingsNavAction) return false
        if (didConnect != other.didConnect) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: didConnect false with an error text whose hash is h gives 31 * 1237 + h = 38347
        // + h, wrapping on overflow.
        var result = didConnect.hashCode()
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionGlobalNavToStravaSettings(didConnect=$didConnect, errorMessage=$errorMessage)"
    }
}
