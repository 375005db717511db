package account

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState

/**
 * authRequest starts empty, and the accept button's enabled state depends on it.
 */
data class TermsState (
        val authRequest: OptionalValue<*> = EmptyOptional
) : MavericksState
