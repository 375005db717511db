package account

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState

/**
 * Stays empty until a change-password result is stored.
 */
data class ChangePasswordState(
        val changePasswordResponse: OptionalValue<DetailedCompletable.Result> = EmptyOptional.EMPTY
) : UiState
