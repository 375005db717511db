/*
 * Immutable Mavericks state for the Strava settings screen, covering login, sync and Strava flags,
 * pending create-work counts, the auth outcome and the latest activity; every field has a default.
 */
package com.zalmetix.slopes.ui.account.integrations

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.ActivityStub
import com.zalmetix.slopes.vo.DataAccountResponse

data class StravaSettingsState(
    val isLoggedIn: Boolean = false,
    val isSyncEnabled: Boolean = false,
    val isStravaEnabled: Boolean = false,
    val countLocalCreateWork: Int = 0,
    val countRemoteCreateWork: Int = 0,
    val authError: Boolean = false,

    val authSuccess: Boolean = false,
    val latestActivity: ActivityStub? = null,

    val stravaDisconnectedResponse: Async<DataAccountResponse> = Uninitialized,
    val activityStravaUploadResponse: Async<Boolean> = Uninitialized,
) : MavericksState
