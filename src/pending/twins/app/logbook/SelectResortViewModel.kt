/*
 * Loads the resort lists for the picker. loadResorts runs a flow on CoroutineDispatcher.instance,
 * combines it with a StateUpdater driven by a StateReducer that carries the search query, and
 * passes the combined flow to execute. The companion builds the view model from dependencies
 * supplied by the hosting SelectResortDialogFragment's injected factory.
 */
package app.logbook

import app.activity2.ResortSearchApi
import app.activity3.ActivityQueries
import app.common.LanguageManager
import app.coroutines.DispatcherProvider
import app.dispatch.CoroutineDispatcher
import app.factory.CoroutineAsync
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.flows.CombinedFlow
import app.map.layers.TaskSuspendLambda
import highlights.CallbackAdapter
import highlights.StateUpdater

class SelectResortViewModel constructor(
    initialState: SelectResortState,
    private val resortStore: ResortSearchApi,
    private val activityQueries: ActivityQueries,
    private val languageManager: LanguageManager
) : BaseViewModel<SelectResortState>(initialState) {

    /**
     * The first load runs with a null query as soon as the view model is constructed.
     */
    init {
        loadResorts(null)
    }

    fun loadResorts(searchQuery: String?) {
        // Reading the holder initializes it before the flow is built.
        DispatcherProvider.dispatcher
        val visitedResorts = CoroutineAsync.asyncFlow(CoroutineDispatcher.instance, TaskSuspendLambda(this, null, 23))
        val reducer = StateReducer(3, this, searchQuery)
        val updater = StateUpdater(reducer, 24)
        // Each call builds and executes a new combined flow, with its query captured in the
        // reducer.
        execute(
            CombinedFlow(visitedResorts, updater, 0),
            CallbackAdapter(25)
        )
    }

    companion object : MavericksViewModelFactory<SelectResortViewModel, SelectResortState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SelectResortState
        ): SelectResortViewModel {
            // Both casts throw ClassCastException if the view model is requested outside a
            // fragment, or from a fragment other than SelectResortDialogFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment
            val viewModelFactory = (fragment as SelectResortDialogFragment).vmFactory
            val dependencies = viewModelFactory.dependencies
            val resortStore = dependencies.resortStore.get()
            val activityQueries = dependencies.activityQueries.get()
            val languageManager = dependencies.languageManager.get()

            return SelectResortViewModel(state, resortStore, activityQueries, languageManager)
        }

    }

}
