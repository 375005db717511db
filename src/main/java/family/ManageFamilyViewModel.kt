package family

import app.activity.UserStore2
import app.feedback.PassStatusManager
import app.session.ManageFamilyState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.data.AccountFacade
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.vo.FamilyMember
import kotlinx.coroutines.Dispatchers

/**
 * The family screen's view model: the signed-in user's family (owner and members) from the
 * account service, the pass's family flags from the pass status, and the invite, leave and
 * remove requests, each kept as its own response in [ManageFamilyState].
 */
class ManageFamilyViewModel(
    initialState: ManageFamilyState,
    private val userStore: UserStore2,
    private val passStatusManager: PassStatusManager,
    val accountFacade: AccountFacade,
) : MavericksViewModel<ManageFamilyState>(initialState) {

    init {
        val access = passStatusManager.accessState()
        setState {
            copy(
                inFamily = access.isFamilyMember,
                runsFamily = access.isFamilyOwner,
                currentPassIsFamilyEnabled = access.currentPassIsFamilyEnabled,
                allowedFamilyMemberSlots = access.allowedFamilyMemberSlots,
            )
        }
        loadFamily()
    }

    /** Loads the family only for a signed-in user; signed out, the response stays uninitialised. */
    fun loadFamily() {
        if (!userStore.isLoggedIn()) return
        suspend { accountFacade.getFamily() }.execute(Dispatchers.IO) { copy(familyResponse = it) }
    }

    /** Asks for an invite link; the link is the invite response's value. */
    fun invite() {
        suspend { accountFacade.getInviteUrl() }.execute(Dispatchers.IO) { copy(inviteResponse = it) }
    }

    /** The invite link has been handed on: the next render does not share it again. */
    fun inviteShown() {
        setState { copy(inviteResponse = Uninitialized) }
    }

    /** Leaves the family; once left, the family is loaded again. */
    fun leaveFamily() {
        suspend { accountFacade.leaveFamily().also { loadFamily() } }
            .execute(Dispatchers.IO) { copy(leaveFamilyResponse = it) }
    }

    /**
     * Removes a member (a member without an identifier can't be named to the service, so nothing
     * is sent); the service answers with the family as it now stands.
     */
    fun removeFamilyMember(member: FamilyMember) {
        val identifier = member.identifier ?: return
        suspend { accountFacade.removeFromFamily(identifier) }.execute(Dispatchers.IO) { response ->
            if (response is Success) {
                copy(removeFromFamilyResponse = response, familyResponse = response)
            } else {
                copy(removeFromFamilyResponse = response)
            }
        }
    }

    companion object : MavericksViewModelFactory<ManageFamilyViewModel, ManageFamilyState> {
        override fun create(viewModelContext: ViewModelContext, state: ManageFamilyState): ManageFamilyViewModel {
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<ManageFamilyFragment>()
            return fragment.vmFactory.create(state)
        }
    }
}
