/*
 * Runs one of three actions on a CompareRunsViewModel when invoked. Kind 0 ignores the value and
 * dispatches a state rebuilt from the access controller. Kind 1 treats the value as a list and
 * starts background flows for it. Any other kind stores an InstantCursor over the list as the view
 * model's timelineJob.
 */
package app.logbook.edit

import librarymembers.*
import app.activity2.UserStore2
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import com.zalmetix.slopes.ui.logbook.summary.SummaryCoroutine
import com.melvinia.beacon.internal.presentation.webview.f
import coroutines.DispatcherProvider
import highlights.StateUpdater
import app.map.layers.FunctionDispatcher
import logbook.StateReducer
import observable.MappedSource
import rx.ObservableBuilders
import state.ResultMapper
import app.util.InstantCursor

// Callback for the compare view model; kind selects the action to run.
class CompareRunsCallback(
                val viewModel: CompareRunsViewModel,
                val kind: Int,
    ) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
            if(kind == 0){
                val accessState = viewModel.accessController.getAccessState()
                // The cast requires userStore to be a UserStore2, otherwise it throws. The state
                // built from the access state is then dispatched through StateReducer(6, newState,
                // viewModel).
                val newState = (viewModel.userStore as UserStore2).buildState(accessState)
                viewModel.dispatch(StateReducer(6, newState, viewModel))
            }else{
                if(kind == 1){
                    // value must be a non-null List, because a null or any other type makes this
                    // cast throw.
                    val list = value as List<*>
                    viewModel.collectFlow(ObservableBuilders.suspendFlow(DispatcherProvider.Default, SummaryCoroutine(viewModel, list, null, 11)),
                        StateUpdater(29))
                    // The second flow starts only for a logged-in user, while the summary flow
                    // above always runs.
                    if((viewModel.userStore as UserStore2).isLoggedIn) {
                        val tripDatesFlow = ObservableBuilders.suspendFlow(DispatcherProvider.Default, f(viewModel, list, null, 26))
                        // The detector's kind 1 sends apply to ResultMapper(28), so each item from
                        // tripDatesFlow is mapped before EditPhotoAction(0) receives it.
                        val hasNoteFlow = MappedSource(tripDatesFlow, FallbackDetector(ResultMapper(28), 1), 0)
                        viewModel.collectFlow(hasNoteFlow, EditPhotoAction(0))
                    }
                }else{
                    val list = value as List<*>
                    // Each call replaces the previous timelineJob with a new cursor over this
                    // list.
                    viewModel.timelineJob = InstantCursor(list, ResultMapper(27), FunctionDispatcher(6))
                }
            }
    }
}
