package account.state

import app.flow.suspend.ViewState

/**
 * Defaults to off until the view model loads the stored setting.
 */
data class NotificationsState(
  val notifyNearby: Boolean = false
) : ViewState
