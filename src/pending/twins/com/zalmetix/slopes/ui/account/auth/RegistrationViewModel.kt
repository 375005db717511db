/*
 * Holds the registration screen's state. On creation it copies navigation arguments into state.
 * The registration methods record the attempt and run the account call on the IO dispatcher,
 * storing its async result in authRequest. The companion factory gets the assisted factory and nav
 * args from the hosting RegistrationFragment.
 */
package com.zalmetix.slopes.ui.account.auth

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.data.AccountFacade
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class RegistrationViewModel @AssistedInject constructor(
    @Assisted initialState: RegistrationState,
    @Assisted argsLazy: NavArgsLazy<RegistrationFragmentArgs>,
    private val accountFacade: AccountFacade
): BaseMvRxViewModel<RegistrationState>(initialState) {
    /**
     * A null analyticsSource argument becomes "Unknown".
     */
    init {
        setState {
            copy(
                postSignInAction = argsLazy.value.postSignInAction,
                analyticsSource = argsLazy.value.analyticsSource ?: "Unknown",
                returnToLogbook = argsLazy.value.returnToLogbook

            )
        }
    }

    fun setAllowEmailSuggestions(allow: Boolean) = setState { copy(allowEmailSuggestions = allow) }

    fun registerWithEmail(firstName: String, lastName: String, email: String, password: String, includeNewsletter: Boolean) {
        // allowEmailSuggestions is read from this snapshot, so it uses whatever value was set
        // before this call.
        withState { state ->
            setState { copy(registrationAttempt = account.EmailRegistrationAttempt(firstName, lastName, email, password)) }
            // execute sets authRequest to Loading, then to Success or Fail when the Single
            // finishes.
            execute(rxSingle(Dispatchers.IO) { accountFacade.register(firstName, lastName, email, password, includeNewsletter, state.allowEmailSuggestions) }) { copy(authRequest = it) }
        }
    }

    fun registerWithGoogle(idToken: String, includeNewsletter: Boolean) {
        setState { copy(registrationAttempt = account.GoogleRegistrationAttempt(idToken)) }
        // Google registration sends no email-suggestion preference, unlike the email path.
        execute(rxSingle(Dispatchers.IO) { accountFacade.registerWithGoogle(idToken, includeNewsletter) }) { copy(authRequest = it) }
    }

    fun setHasHandledAuthSuccess(hasHandledAuthSuccess: Boolean) = setState { copy(hasHandledAuthSuccess = hasHandledAuthSuccess) }

    /**
     * Returning authRequest to Uninitialized clears the last result, so a later attempt starts
     * from a clean state.
     */
    fun resetAuthRequest() = setState { copy(authRequest = Uninitialized) }

    companion object: MavericksViewModelFactory<RegistrationViewModel, RegistrationState> {
        override fun create(viewModelContext: ViewModelContext, state: RegistrationState): RegistrationViewModel {
            // The cast throws if the view model is requested outside a fragment context.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<RegistrationFragment>()
            // vmFactory is the injected Factory below, combined here with the fragment's lazily
            // resolved nav args.
            return fragment.vmFactory.create(state, fragment.navArgs())
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(initialState: RegistrationState, argsLazy: NavArgsLazy<RegistrationFragmentArgs>): RegistrationViewModel
    }
}
