/*
 * Rebuilds the inbox screen's navigation arguments from a Bundle, where notificationId is
 * optional.
 */
package app.inbox

import android.os.Bundle
import androidx.navigation.NavArgs

data class InboxFragmentArgs(
    val notificationId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(InboxFragmentArgs::class.java.classLoader)
            val __notificationId: String?
            if (bundle.containsKey("notificationId")) {
                __notificationId = bundle.getString("notificationId")
            } else {
                __notificationId = null
            }
            return InboxFragmentArgs(__notificationId)
        }
    }
}
