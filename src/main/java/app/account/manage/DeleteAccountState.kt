package app.account.manage

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState

/**
 * Starts EMPTY, meaning no delete result has arrived yet.
 */
data class DeleteAccountState(
        val deleteResponse: OptionalValue<Boolean> = EmptyOptional) : MavericksState
