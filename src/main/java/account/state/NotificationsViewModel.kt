/*
 * Owns the notifications screen state and the SlopesSettings behind it, built by a factory that
 * takes the settings from the hosting NotificationsFragment.
 */
package account.state

import app.deeplink.SlopesSettings
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.map.share.StateDispatchFunction
import com.zalmetix.slopes.ui.account.NotificationsFragment

class NotificationsViewModel(
  initialState: NotificationsState,
  val slopesSettings: SlopesSettings
) : BaseViewModel<NotificationsState>(initialState) {
  /** The settings under the name the state functions read. */
  val settings: SlopesSettings get() = slopesSettings

  /**
   * Dispatches case 12 of StateDispatchFunction at construction; NotificationsCallbacks issues the
   * same one after every change to the setting.
   */
  init {
    dispatch(StateDispatchFunction(this, 12))
  }

  companion object : MavericksViewModelFactory<NotificationsViewModel, NotificationsState> {
    override fun create(viewModelContext: ViewModelContext, state: NotificationsState): NotificationsViewModel {
      // Both casts throw unless the view model is created for a NotificationsFragment.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment() as NotificationsFragment
      val slopesSettings = fragment.vmFactory.factory.slopesSettingsProvider.get()
      return NotificationsViewModel(state, slopesSettings)
    }
  }
}
