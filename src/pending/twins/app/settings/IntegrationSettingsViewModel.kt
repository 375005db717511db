/*
 * Mavericks view model holding GarminSettingsState, built by its companion factory from the
 * hosting fragment's injected providers. On creation it subscribes a collector to the user store's
 * migration queue and ties that subscription to the view model's lifetime with disposeOnClear. It
 * then applies two reducers in order: GarminSettingsStateUpdater first, then StateReducer with the
 * fragment arguments.
 */
package app.settings

import app.account.auth.Thunk
import account.state.ListenerAdapter
import app.activity2.AccountFacade
import app.activity2.UserStore
import app.activity2.UserStore2
import app.callbacks.ArgsLazy
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.functions.CredentialDefaults
import app.observers.CredentialFlowCollector
import app.photos.carousel.StateReducer
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment

class IntegrationSettingsViewModel(
  initialState: GarminSettingsState,
  argsLazy: ArgsLazy<GarminSettingsFragmentArgs>,
  val userStore: UserStore,
  val accountFacade: AccountFacade,
) : BaseViewModel<GarminSettingsState>(initialState) {

  companion object Factory : MavericksViewModelFactory<IntegrationSettingsViewModel, GarminSettingsState> {

    /**
     * Works only for fragment-scoped contexts hosted by GarminSettingsFragment; any other context
     * fails the casts with ClassCastException.
     */
    override fun create(viewModelContext: ViewModelContext, state: GarminSettingsState): IntegrationSettingsViewModel {
      val fragment = (viewModelContext as FragmentViewModelContext).fragment as GarminSettingsFragment
      val vmFactory = fragment.vmFactory
      val argsLazy = ArgsLazy(GarminSettingsFragmentArgs::class, Thunk(fragment, 2))
      val providers = vmFactory.delegateFactory

      return IntegrationSettingsViewModel(
        initialState = state,
        argsLazy = argsLazy,
        userStore = providers.userStoreProvider.get(),
        accountFacade = providers.accountFacadeProvider.get()
      )
    }

    /**
     * Returning null leaves the initial state to Mavericks' default construction.
     */
    override fun initialState(viewModelContext: ViewModelContext): GarminSettingsState? = null
  }

  init {
    // Requires the UserStore2 implementation; any other UserStore fails here with
    // ClassCastException.
    val userStore2 = userStore as UserStore2
    // Forward user store emissions to the state updater
    val observer = CredentialFlowCollector(
      ListenerAdapter(GarminSettingsRefreshHandler(this), 24),
      CredentialDefaults.DEFAULT_ERROR_HANDLER,
      CredentialDefaults.EMPTY_ACTION
    )
    userStore2.migrationQueue.subscribe(observer)
    disposeOnClear(observer)

    setState(GarminSettingsStateUpdater(this))
    setState(StateReducer(argsLazy, 4))
  }
}
