/*
 * Immutable Mavericks state for the integration settings screen: login, sync and connection flags,
 * plus the asynchronous disconnect result.
 */
package app.settings

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState

data class IkonSettingsState(
  val isLoggedIn: Boolean = false,
  val isSyncEnabled: Boolean = false,
  val isIkonEnabled: Boolean = false,
  val authError: Boolean = false,
  val authSuccess: Boolean = false,
  val ikonDisconnectedResponse: Async<Unit> = Uninitialized,
  val isConnecting: Boolean = false
) : MavericksState
