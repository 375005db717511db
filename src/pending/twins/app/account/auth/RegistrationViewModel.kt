/*
 * Mavericks view model for registration, built through Dagger assisted injection from an initial
 * state and lazily resolved navigation arguments, with AccountFacade injected. During construction
 * a copy lambda is passed to k that copies the analytics source, the post sign-in action and the
 * email suggestion flag from the arguments into the state. The companion factory fetches the
 * hosting RegistrationFragment and hands the state and its navArgs to that fragment's vmFactory.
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
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class RegistrationViewModel @AssistedInject constructor(
    @Assisted initialState: RegistrationState,
    @Assisted argsLazy: NavArgsLazy<RegistrationFragmentArgs>,
    private val accountFacade: AccountFacade
) : j_2<RegistrationState>(initialState) {

    init {
        // Seed the state from the navigation arguments
        k {
            // Reading argsLazy.value resolves the navigation arguments inside the lambda rather
            // than in the constructor body.
            val args = argsLazy.value
            copy(
                analyticsSource = args.getAnalyticsSource(),
                postRegistrationAction = args.getPostSignInAction(),
                allowEmailSuggestions = args.allowEmailSuggestions
            )
        }
    }

    /**
     * Mavericks uses this companion factory to build the view model with its injected
     * dependencies.
     */
    companion object : MavericksViewModelFactory<RegistrationViewModel, RegistrationState> {
        override fun create(viewModelContext: ViewModelContext, state: RegistrationState): RegistrationViewModel {
            // Throws ClassCastException unless the context is a FragmentViewModelContext and the
            // result of d() is a RegistrationFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).d() as RegistrationFragment
            return fragment.vmFactory.create(state, fragment.navArgs<RegistrationFragmentArgs>())
        }
    }
}
