/*
 * Reports an invite to Firebase as "invite", with the invite method as its only parameter.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

data class InviteEvent(
    val method: String
) : MappingHelper() {

    override val eventName: String
        get() = "invite"

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("method", method)
        }
    }

}
