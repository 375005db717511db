/*
 * Mavericks view model for password reset, created through assisted injection with the initial
 * state and the navigation arguments, with AccountFacade injected. The email comes from those
 * arguments, and the companion factory builds instances through the hosting
 * ResetPasswordFragment's vmFactory.
 */
package app.account.auth

import librarymembers.*
import C2.j_2
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity2.AccountFacade
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class ResetPasswordViewModel @AssistedInject constructor(
    @Assisted initialState: ResetPasswordState,
    @Assisted argsLazy: NavArgsLazy<ResetPasswordFragmentArgs>,
    private val accountFacade: AccountFacade
) : j_2<ResetPasswordState>(initialState) {

    /**
     * Reading value forces the lazy arguments during construction, so they must already be
     * resolvable when the view model is created.
     */
    val email = argsLazy.value.email

    companion object : MavericksViewModelFactory<ResetPasswordViewModel, ResetPasswordState> {
        override fun create(viewModelContext: ViewModelContext, state: ResetPasswordState): ResetPasswordViewModel {
            // The casts fail unless the view model is requested from a ResetPasswordFragment
            // inside a fragment context.
            val fragment = (viewModelContext as FragmentViewModelContext).d() as ResetPasswordFragment
            return fragment.vmFactory.create(state, fragment.navArgs<ResetPasswordFragmentArgs>())
        }
    }
}
