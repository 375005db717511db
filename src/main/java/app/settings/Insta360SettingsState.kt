/*
 * Immutable Mavericks state for the Insta360 settings screen, holding an enabled flag that starts
 * false and a disconnect request status that starts Uninitialized.
 */
package app.settings

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class Insta360SettingsState(
    val isInsta360Enabled: Boolean = false,
    val disconnectResponse: Async<Unit> = Uninitialized,
) : MavericksState
