/*
 * Holds the Mavericks screen state for Garmin settings. It covers the account and sync flags, the
 * login-token and disconnect requests and the authentication outcome flags. Both requests start as
 * Uninitialized, and every flag defaults to false.
 */
package com.zalmetix.slopes.ui.account.integrations

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.DataAccountResponse
import com.zalmetix.slopes.vo.GarminLoginTokenResponse

data class GarminSettingsState(
    val isLoggedIn: Boolean=false,
    val isSyncEnabled: Boolean=false,
    val isGarminEnabled: Boolean=false,
    val loginTokenResponse: Async<GarminLoginTokenResponse> = Uninitialized,
    val authError: Boolean=false,
    val authSuccess: Boolean=false,
    val garminDisconnectedResponse: Async<DataAccountResponse> = Uninitialized,
) : MavericksState
