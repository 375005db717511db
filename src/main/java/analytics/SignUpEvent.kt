/*
 * Reports a sign-up to Firebase as "sign_up", with the source and the sign-up method as string
 * parameters.
 */
package analytics

import android.os.Bundle
import customtabs.MappingHelper

data class SignUpEvent(val source: String, val method: String) : MappingHelper() {

    override val eventName: String
        get() = "sign_up"

    override fun toBundle(): Bundle {
        return Bundle().apply {
            putString("source", source)
            putString("method", method)
        }
    }

}
