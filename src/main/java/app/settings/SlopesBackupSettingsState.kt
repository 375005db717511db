/*
 * Immutable Mavericks state for the backup settings screen: login and sync flags, a sync-change
 * request status and a local create work count, starting false, Uninitialized and zero.
 */
package app.settings

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class SlopesBackupSettingsState(
    val isLoggedIn: Boolean = false,
    val syncEnabled: Boolean = false,
    val syncChangedResponse: Async<Unit> = Uninitialized,
    val countLocalCreateWork: Int = 0,
) : MavericksState
