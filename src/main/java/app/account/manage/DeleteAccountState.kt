package app.account.manage

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState

/**
 * Starts EMPTY, meaning no delete result has arrived yet.
 */
data class DeleteAccountState(
        val deleteResponse: OptionalValue<Boolean> = EmptyOptional) : UiState
