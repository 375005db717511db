/*
 * Sets up the merch screen state on creation. It records which merch ids the user has now seen,
 * clears the new-merch signal and marks local merch read on the IO dispatcher. It then starts a
 * purchase-link request for each item that has a store id, and only after that places the items in
 * state. Each request reports its link or its error to a per-item action.
 */
package app.account

import librarymembers.*
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import app.dispatch3.ReducerFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.merch.MerchManager as DefaultMerchManager
import app.merch.MerchManager
import app.merch.MerchNotifyAction
import app.profile.DispatchingFunction2
import app.resort.DispatchingLambda
import app.resort.SetStateFunction
import kotlinx.coroutines.rx2.rxSingle
import app.resort2.CallbackAdapter
import com.zalmetix.slopes.ui.account.MerchFragment
import db.CallbackPair

class MerchViewModel(
    initialState: MerchState,
    val merchManager: MerchManager
) : BaseViewModel<MerchState>(initialState) {

    init {
        // Remember the currently unlocked merch and clear the "new merch" flag
        val manager = merchManager
        val settings = manager.slopesSettings
        // Whatever ids itemIds returns are joined with commas, so ids a and b are stored as "a,b".
        val unlockedIds = DefaultMerchManager.itemIds(manager.merchItems).joinToString(",")
        val editor = settings.sharedPreferences.edit()
        editor.putString("pref_last_merch_unlocked", unlockedIds)
        editor.apply()
        manager.hasNewMerch.onNext(false)
        manager.launch(Dispatchers.IO) { MerchNotifyAction(manager).markLocalMerchRead() }
        val merchItems = manager.merchItems
        merchItems.forEach {
            // Empty or whitespace-only store ids are skipped, so no request is made for them.
            if (!it.storeId.isBlank()) {
                subscribeToStore(it.storeId, DispatchingFunction2(2, this, it))
            }
        }
        dispatch(SetStateFunction(merchItems, 6))
    }

    fun subscribeToStore(
        storeId: String,
        storeAction: (String?, Throwable?) -> Any?
    ) {
        // The cast requires the injected manager to be DefaultMerchManager, and the suspend fetch
        // runs only once the Single is subscribed.
        val request = rxSingle { (merchManager as DefaultMerchManager).fetchPurchaseLink(storeId) }
        val onSuccess = CallbackAdapter(21, ReducerFunction(27, storeAction))
        val onError = CallbackAdapter(22, DispatchingLambda(20, storeAction, storeId))
        val observer = CallbackPair(1, onSuccess, onError)
        request.subscribe(observer)
        disposeOnClear(observer)
    }

    companion object MerchViewModelFactory : MavericksViewModelFactory<MerchViewModel, MerchState> {

        override fun create(
            viewModelContext: M2.k0_2,
            state: MerchState
        ): MerchViewModel {
            val fragment = (viewModelContext as M2.n).d() as MerchFragment
            val merchManager = fragment.viewModelFactory.providerHolder.provider.get() as MerchManager
            return MerchViewModel(state, merchManager)
        }
    }

}
