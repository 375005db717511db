/*
 * Mavericks state for the Garmin settings screen, holding user store flags, the pending authorize
 * URL and disconnect requests, and one-shot authorization outcomes.
 */
package app.settings

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class GarminSettingsState(
  val isLoggedIn: Boolean = false,
  val isSyncEnabled: Boolean = false,
  val isGarminEnabled: Boolean = false,
  val authorizeUrl: Async<String> = Uninitialized,
  val authErrorMessage: String? = null,
  val authSuccess: Boolean = false,
  val garminDisconnectedResponse: Async<Unit> = Uninitialized,
) : MavericksState
