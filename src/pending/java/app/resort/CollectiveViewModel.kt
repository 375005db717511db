package app.resort

import androidx.navigation.NavArgsLazy
import app.coroutines.ViewModelCoroutine
import app.db.ErrorCallback
import app.nav.FragmentBundleProducer
import app.reducers.AsyncReducer
import app.store.ResortStore
import app.activity.StateControllerFunction
import com.airbnb.mvrx.BaseMvRxViewModel
import app.bridge2.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.bridge2.ViewModelContext
import com.zalmetix.slopes.ui.resorts.CollectiveFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class CollectiveViewModel(
    initialState: CollectiveState,
    argsLazy: NavArgsLazy<CollectiveFragmentArgs>,
    val resortStore: ResortStore
) : BaseMvRxViewModel<CollectiveState>(initialState) {
    /**
     * Reading value resolves the navigation args at construction, so the arguments must already be
     * in place.
     */
    val collectiveId: String = argsLazy.value.collectiveId

    /**
     * The resort load starts before the selection is observed; both begin as soon as the view
     * model exists.
     */
    init {
        loadResorts(false)
        // doOnEvent fires on success and on error, before execute hands the result to the reducer.
        rxSingle(Dispatchers.IO, ViewModelCoroutine(this, null, 18))
            .doOnEvent(ForwardingConsumer(4, StateControllerFunction(18, this)))
            .execute(AsyncReducer(28))
        observeSelection()
    }

    /**
     * force only reaches the error callback; the query itself is the same either way.
     */
    fun loadResorts(force: Boolean) {
        // The subscription ends when the view model is cleared.
        rxSingle(Dispatchers.IO, ResortLoadCoroutine(this, 0))
            .subscribe(
                ForwardingConsumer(2, CollectiveResortsCallback(this, 2)),
                ForwardingConsumer(3, ErrorCallback(force, this, 9))
            )
            .disposeOnClear()
    }

    fun observeSelection() {
        rxSingle(Dispatchers.IO, ResortLoadCoroutine(this, 1))
            .subscribe(
                ForwardingConsumer(0, CollectiveResortsCallback(this, 0)),
                ForwardingConsumer(1, CollectiveResortsCallback(this, 1))
            )
            .disposeOnClear()
    }

    companion object Factory : MavericksViewModelFactory<CollectiveViewModel, CollectiveState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectiveState
        ): CollectiveViewModel {
            // Only a fragment context is accepted; any other context fails this cast.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<CollectiveFragment>()
            val factory = fragment.vmFactory
            val args = NavArgsLazy(CollectiveFragmentArgs::class, FragmentBundleProducer(9, fragment))
            val resortStore = factory.delegateFactory.resortStoreProvider.get() as ResortStore
            return CollectiveViewModel(
                initialState = state,
                argsLazy = args,
                resortStore = resortStore
            )
        }
    }
}
