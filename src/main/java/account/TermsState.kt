package account

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState

/**
 * authRequest starts empty, and the accept button's enabled state depends on it.
 */
data class TermsState (
        val authRequest: OptionalValue<*> = EmptyOptional
) : UiState
