package app.account.manage

import app.bridge2.UiState

/**
 * Starts false. GroupStateMapper derives the value from the user store.
 */
data class ManageAccountState(
    val inGroup: Boolean = false,
) : UiState
