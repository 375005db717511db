package com.zalmetix.slopes.ui.account.integrations

import M2.g
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.activity.AccountFacade
import app.activity.UserStore
import app.settings.IntegrationStateUpdater2

class IkonSettingsViewModel constructor(
    initialState: IkonSettingsState,
    argsLazy: NavArgsLazy<IkonSettingsFragmentArgs>,
    val userStore: UserStore,
    private val accountFacade: AccountFacade,
) : g<IkonSettingsState>(initialState) {

    init {
        // Keeps the flags in step with the account held by the user store
        val subscription = userStore.changes.subscribe {
            l { IntegrationStateUpdater2(this@IkonSettingsViewModel).invoke(this) }
        }
        o(subscription)
        // Seeds the flags now rather than waiting for the first change.
        l { IntegrationStateUpdater2(this@IkonSettingsViewModel).invoke(this) }
        // The sign-in's return link tells whether it connected or failed, as the other
        // integrations' arguments do.
        l { copy(authSuccess = argsLazy.value.didConnect, authError = argsLazy.value.didError) }
    }

    /**
     * Disconnects the account from Ikon: the account keeps no Ikon tokens (setIkon with empty
     * ones). The account's new flags arrive through the user store.
     */
    fun disconnect() {
        suspend { accountFacade.setIkon("", "", "") }.execute { copy(ikonDisconnectedResponse = it) }
    }

    companion object: MavericksViewModelFactory<IkonSettingsViewModel, IkonSettingsState> {
        @JvmField var lastUrl = ""

        /**
         * The PKCE verifier of the Ikon sign-in in progress: the sign-in start writes it under
         * this name, the callback link's handler reads it as [lastUrl].
         */
        var codeVerifier: String
            get() = lastUrl
            set(value) {
                lastUrl = value
            }
        override fun create(
            viewModelContext: ViewModelContext,
            state: IkonSettingsState,
        ): IkonSettingsViewModel {
            // Throws ClassCastException unless created from a fragment context.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<IkonSettingsFragment>()
            // vmFactory must already be injected; an unset lateinit throws here.
            val dependencies = fragment.vmFactory.dependencies
            return IkonSettingsViewModel(
                state,
                fragment.navArgs(),
                dependencies.userStoreProvider.get(),
                dependencies.accountFacadeProvider.get(),
            )
        }
    }
}
