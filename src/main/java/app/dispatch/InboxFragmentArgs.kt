/*
 * Carries the inbox screen's optional notification id and rebuilds it from a navigation Bundle.
 */
package app.dispatch

import android.os.Bundle
import app.lambda.NavArgs

data class InboxFragmentArgs(
    val notificationId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InboxFragmentArgs {
            bundle.setClassLoader(InboxFragmentArgs::class.java.classLoader)
            var id: String? = null
            // A missing key gives a null id, just as a stored null does.
            if (bundle.containsKey("notificationId")) {
                id = bundle.getString("notificationId")
            }
            return InboxFragmentArgs(id)
        }
    }
}
