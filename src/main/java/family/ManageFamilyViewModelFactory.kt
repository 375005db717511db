package family

import app.activity.UserStore2
import app.feedback.PassStatusManager
import app.library.ThreeEntryHolder
import app.session.ManageFamilyState
import com.zalmetix.slopes.data.AccountFacade

/**
 * The family screen's view-model factory as the fragment injector builds it: the holder gives the
 * user store, the pass status manager and the account facade, in that order.
 */
class ManageFamilyViewModelFactory(val holder: ThreeEntryHolder) {
    fun create(state: ManageFamilyState): ManageFamilyViewModel = ManageFamilyViewModel(
        state,
        holder.first.get() as UserStore2,
        holder.second.get() as PassStatusManager,
        holder.third.get() as AccountFacade,
    )
}
