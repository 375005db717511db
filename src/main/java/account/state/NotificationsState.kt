/*
 * Screen state holding only the nearby-notifications flag, off by default.
 */
package account.state

import com.airbnb.mvrx.MavericksState

data class NotificationsState(
  val notifyNearby: Boolean = false
) : MavericksState
