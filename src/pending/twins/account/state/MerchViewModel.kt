/*
 * Loads the merch list into MerchState and starts a store-front lookup for each item that has a
 * store handle. Construction first saves the current product ids to preferences as one
 * comma-joined string. It then clears the unlocked flag and starts a refresh on the IO dispatcher,
 * and only after that puts the list in state.
 */
package account.state

import androidx.core.content.edit
import app.ext.singleFrom
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.map.share.StateDispatchFunction
import app.merch.MerchManager
import app.merch.MerchManagerImpl
import app.merch.MerchRefreshTask
import app.resorts.SortCallback
import app.resorts.StoreFrontRequest
import app.rx.CallbackObserver
import app.trip.ui.BoundCallback
import app.trip.ui.StateReducer
import com.zalmetix.slopes.ui.account.MerchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MerchViewModel(
  initialState: MerchState,
  val merchManager: MerchManager
) : BaseViewModel<MerchState>(initialState) {

  init {
    // Remember the currently unlocked items and clear the unlocked flag
    val manager = merchManager as MerchManagerImpl
    val lastUnlocked = MerchManagerImpl.productIds(manager.merchList).joinToString(",")
    manager.prefsHolder.sharedPreferences.edit {
      putString("pref_last_merch_unlocked", lastUnlocked)
    }
    manager.unlockedSubject.onNext(false)
    manager.launch(Dispatchers.IO, block = MerchRefreshTask(manager, null, 0))

    val merchList = manager.merchList
    for (item in merchList) {
      // Blank handles are skipped, so items without a store get no request.
      if (!item.storeHandle.isBlank()) {
        loadStoreFront(item.storeHandle, SortCallback(1, this, item))
      }
    }
    setState(StateReducer(merchList, 1))
  }

  fun loadStoreFront(handle: String, callback: (String?, Throwable?) -> Unit) {
    // Each call subscribes once; success goes through StateDispatchFunction case 11 and failure
    // through StoreFrontErrorCallback with the handle, both wrapping the given callback.
    val single = singleFrom(StoreFrontRequest(this, handle, null, 27))
    val successCallback = BoundCallback(StateDispatchFunction(callback, 11), 25)
    val errorCallback = BoundCallback(StoreFrontErrorCallback(0, callback, handle), 26)
    val observer = CallbackObserver(1, successCallback, errorCallback)
    single.subscribe(observer)
    disposeOnClear(observer)
  }

  companion object : MavericksViewModelFactory<MerchViewModel, MerchState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: MerchState
    ): MerchViewModel {
      // Both casts throw unless the view model is created for a MerchFragment.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment() as MerchFragment
      val merchManager = fragment.vmFactory.factory.merchManagerProvider.get()
      return MerchViewModel(state, merchManager)
    }
  }
}
