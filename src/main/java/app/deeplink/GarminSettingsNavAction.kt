/*
 * Describes a navigation request to the Garmin settings screen, carrying whether a connection
 * succeeded and an optional error text. A navigation controller reads actionId and arguments from
 * it. Equality and hashing cover both fields, so two requests with the same values are
 * interchangeable.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class GarminSettingsNavAction(
    val errorMessage: String?,
    val didConnect: Boolean
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            putBoolean("didConnect", didConnect)
            putString("errorMessage", errorMessage)
        }
    }

    override val actionId: Int = R.id.action_global_nav_to_garmin_settings

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarminSettingsNavAction) return false
        if (didConnect != other.didConnect) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: didConnect true and errorMessage null give 31 * 1231 + 0 = 38161.
        var result = didConnect.hashCode()
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionGlobalNavToGarminSettings(didConnect=$didConnect, errorMessage=$errorMessage)"
    }
}
