/*
 * Holds the Mavericks state of the onboarding screen: a user record whose defaults are empty
 * strings, false flags and one null, and Async request slots that all start Uninitialized.
 */
package app.onboarding

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.records.UserInfo
import java.io.File

data class OnboardingMeltaVioState(
    val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val avatarFile: Async<File> = Uninitialized,
    val avatarUpload: Async<File> = Uninitialized,
    val updateAccountResponse: Async<*> = Uninitialized,
    val terrainExcluded: Async<Int> = Uninitialized,
    val closedTerrain: Async<Boolean> = Uninitialized,
) : MavericksState
