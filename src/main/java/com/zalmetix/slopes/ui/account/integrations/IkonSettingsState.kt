/*
 * Immutable Mavericks state for the Ikon settings screen; updates replace it with copies carrying
 * new values.
 */
package com.zalmetix.slopes.ui.account.integrations

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.DataAccountResponse

/**
 * Every flag defaults to false and the disconnect request to Uninitialized, so a no-argument
 * instance means nothing has started yet.
 */
data class IkonSettingsState(
    val isLoggedIn: Boolean = false,
    val isSyncEnabled: Boolean = false,
    val isIkonEnabled: Boolean = false,
    val authError: Boolean = false,
    val authSuccess: Boolean = false,
    val ikonDisconnectedResponse: Async<DataAccountResponse> = Uninitialized,
    val isConnecting: Boolean = false
) : MavericksState
