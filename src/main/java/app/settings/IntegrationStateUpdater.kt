/*
 * Refreshes IkonSettingsState from the user store on every sync event. The event's own content is
 * ignored. The second class is a reducer that recomputes the login, sync and integration flags and
 * keeps every other field through copy.
 */
package app.settings

import app.activity2.SyncEvent
import app.activity.UserStore2
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsState
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel

class IntegrationStateUpdater(private val integrations: IkonSettingsViewModel) : (SyncEvent) -> Unit {

  override fun invoke(event: SyncEvent) {
    integrations.l(IntegrationStateUpdater2(integrations))
  }
}

class IntegrationStateUpdater2(private val integrations: IkonSettingsViewModel) : (IkonSettingsState) -> IkonSettingsState {

  override fun invoke(initialState: IkonSettingsState) = with(initialState) {
    val userStore = integrations.userStore as UserStore2

    copy(
      isLoggedIn = userStore.isLoggedIn(),
      isSyncEnabled = userStore.isSyncEnabled(),
      isIkonEnabled = if (userStore.isLoggedIn()) {
        // Null metadata or a null flag yields false, so the flag is true only when the user is
        // logged in and the store reports exactly true.
        userStore.accountMetadata?.ikonEnabled == true
      } else {
        false
      }
    )
  }
}
