/*
 * Loads one collective and its resorts for a fragment: on creation it reads the stored collective
 * record, starts a server sync whose result goes into collectiveDetails, and reads the
 * collective's resorts from the store. The resorts are read again once the sync succeeds or fails.
 * Every load runs on Dispatchers.IO through rxSingle, and its results reach
 * CollectiveResortsCallback through ForwardingConsumer, whose caseId must match the wrapped
 * callback. Subscriptions are disposed when the view model is cleared. Factory builds the view
 * model from the hosting CollectiveFragment's arguments and its injected store.
 */
package app.resort

import androidx.navigation.NavArgsLazy
import app.logging.AppLog
import app.store.ResortStore
import java.io.IOException
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.resorts.CollectiveFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class CollectiveViewModel(
    initialState: CollectiveState,
    argsLazy: NavArgsLazy<CollectiveFragmentArgs>,
    val resortStore: ResortStore
) : BaseViewModel<CollectiveState>(initialState) {
    /**
     * Read from the navigation arguments at construction, so the arguments must be available when
     * the view model is created; every load and the sync use this id.
     */
    @JvmField
    val collectiveId: String = argsLazy.value.collectiveId

    init {
        loadResorts(false)
        // doOnEvent fires on success and on error, before execute hands the result to the reducer.
        // The collective is synced from the server; its resorts are then read again from the store.
        rxSingle(Dispatchers.IO) { resortStore.syncCollective(collectiveId) ?: throw IOException("Collective $collectiveId not found") }
            .doOnEvent(ForwardingConsumer(4, { _: Any?, _: Throwable? -> observeSelection() }))
            .execute { copy(collectiveDetails = it) }
        // This first read does not wait for the sync; the doOnEvent callback above repeats it
        // after the sync ends.
        observeSelection()
    }

    fun loadResorts(force: Boolean) {
        // Case 0 reads the collective record. If none is stored, the cast to Collective fails and
        // the error consumer logs it; force appears only in that log message.
        rxSingle(Dispatchers.IO, ResortLoadCoroutine(this, 0))
            .subscribe(
                ForwardingConsumer(2, CollectiveResortsCallback(this, 2)),
                ForwardingConsumer(3, { e: Any? -> AppLog.instance.error(e as Throwable, "Failed to load collective $collectiveId (force: $force)") })
            )
            .disposeOnClear()
    }

    fun observeSelection() {
        // Case 1 reads the collective's resorts; callback case 0 receives the list and case 1
        // receives the error.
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
            // The cast throws unless the view model is scoped to a fragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<CollectiveFragment>()
            val factory = fragment.vmFactory
            val args = NavArgsLazy(CollectiveFragmentArgs::class) { fragment.requireArguments() }
            val resortStore = factory.delegateFactory.resortStoreProvider.get() as ResortStore
            return CollectiveViewModel(
                initialState = state,
                argsLazy = args,
                resortStore = resortStore
            )
        }
    }
}
