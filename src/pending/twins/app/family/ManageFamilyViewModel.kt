/*
 * Holds the family management screen state. On creation it reads the pass status and whether the
 * user could switch to a parent account, then fetches family members on the IO dispatcher.
 * Inviting links a pass identifier and sets isLoading while that request runs. Once the link
 * succeeds, it reloads the family list.
 */
package app.family

import app.activity2.AccountFacade
import app.activity2.UserStore
import app.passes.PassManager
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class ManageFamilyViewModel @AssistedInject constructor(
    @Assisted initialState: ManageFamilyState,
    userStore: UserStore,
    accessController: PassManager,
    private val accountFacade: AccountFacade
): BaseMvRxViewModel<ManageFamilyState>(initialState) {

    init {
        val passInfo = accessController.getPassStatus()
        setState {
            // Reads the user synchronously inside the reducer; a null user leaves
            // couldSwitchToParent false.
            val currentUser = userStore.blockingGet()
            copy(couldSwitchToParent = currentUser?.subType == 1, passInfo = passInfo)
        }

        rxSingle(Dispatchers.IO) { accountFacade.getFamily() }
            .execute { copy(familyMembers = it) }
    }

    /**
     * isLoading is true only while the link request is Loading; a failure prints its stack trace
     * and also ends loading.
     */
    fun inviteMember(passIdentifier: String) {
        rxSingle(Dispatchers.IO) { accountFacade.linkToFamily(passIdentifier) }
            .doOnError { it.printStackTrace() }
            .doOnSuccess {
                // Reload the family once the pass has been linked
                rxSingle(Dispatchers.IO) { accountFacade.getFamily() }
                    .execute { copy(familyMembers = it) }
            }
            .execute { copy(isLoading = it is Loading) }
    }

    fun showInviteSection() {
        setState { copy(isInviteCollapsed = false) }
    }

    companion object : MavericksViewModelFactory<ManageFamilyViewModel, ManageFamilyState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ManageFamilyState
        ): ManageFamilyViewModel {
            // Works only when the context belongs to ManageFamilyFragment, whose vmFactory builds
            // the view model with the given state; any other context makes the cast throw.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<ManageFamilyFragment>()
            return fragment.vmFactory.create(state)
        }
    }
}
