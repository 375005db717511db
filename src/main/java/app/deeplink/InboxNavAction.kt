/*
 * Navigation request to the inbox with an optional notification id. The id is the only argument,
 * the equality key and the hash input, and null hashes to 0.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class InboxNavAction(
    val notificationId: String?
) : NavDirections {
    override val arguments: Bundle get() {
        return Bundle().apply {
            // A null id is still written, so the key is present with a null value.
            putString("notificationId", notificationId)
        }
    }

    override val actionId: Int = R.id.action_global_nav_to_inbox

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxNavAction) return false
        if (notificationId != other.notificationId) return false
        return true
    }

    override fun hashCode(): Int = notificationId?.hashCode() ?: 0

    override fun toString(): String {
        return com.mapbox.common.b_2.p("ActionGlobalNavToInbox(notificationId=", notificationId, ")")
    }
}
