package account

import M2.g
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.AccountFacade
import app.bridge2.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.bridge2.ViewModelContext
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment

class RegistrationViewModel(
    initialState: RegistrationState,
    argsLazy: NavArgsLazy<RegistrationFragmentArgs>,
    private val accountFacade: AccountFacade
) : g<RegistrationState>(initialState) {

    init {
        // Reading argsLazy.value here resolves the navigation arguments once, when the view model
        // is built, rather than leaving them for later reads.
        l { copy(args = argsLazy.value) }
    }

    companion object : MavericksViewModelFactory<RegistrationViewModel, RegistrationState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: RegistrationState
        ): RegistrationViewModel {
            // Both casts throw ClassCastException unless the view model is created from a
            // RegistrationFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as RegistrationFragment
            val vmFactory = fragment.vmFactory
            // This is lazy, so nothing is read until its value is taken in init.
            val argsLazy = fragment.navArgs<RegistrationFragmentArgs>()
            return RegistrationViewModel(
                state,
                argsLazy,
                vmFactory.source.provider.get()
            )
        }
    }
}
