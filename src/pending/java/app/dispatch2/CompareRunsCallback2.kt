package app.dispatch2

import app.activity.AccountEvent
import app.activity.UserStore
import app.cancel.OneArgFunction
import app.export.GpxXmlBlock
import app.export.SwitchLambda
import app.guide.GeoImportTask
import app.guide.PlaceMoveCoroutine
import app.highlights.DispatchFunction3
import logbook.ActionReducer
import app.util.ui.AppUtils
import app.util7.InstantSeekCursor
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import kotlinx.coroutines.Dispatchers
import rx.FlowTransform

class CompareRunsCallback2(
    private val viewModel: CompareRunsViewModel,
    private val kind: Int,
) : OneArgFunction {
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val event = o as AccountEvent
                // The event itself is unused. The user state is rebuilt from the current access
                // state on each event.
                val accessState = viewModel.accessController.getAccessState()
                val userInfo = (viewModel.userStore as UserStore).toUiState(accessState)
                viewModel.dispatch(SwitchLambda(7, userInfo, viewModel))
            }
            1 -> {
                // The argument must be a list, or the cast throws.
                val activityIds = o as List<*>
                val scope = AppUtils.createScope(
                    Dispatchers.IO,
                    GeoImportTask(viewModel, activityIds, null, 16),
                )
                viewModel.subscribe(scope, ActionReducer(11))
                // The import is started for every list. The second job is started only for a
                // logged-in user and has its own reducer.
                if ((viewModel.userStore as UserStore).isLoggedIn()) {
                    val scope2 = AppUtils.createScope(
                        Dispatchers.IO,
                        PlaceMoveCoroutine(viewModel, activityIds, null, 21),
                    )
                    val lambda = GpxXmlBlock(18)
                    val flingAction = FlingAction(2, lambda)
                    val flow = FlowTransform(scope2, flingAction, 0)
                    viewModel.subscribe(flow, ActionReducer(12))
                }
            }
            else -> {
                val activityIds = o as List<*>
                val pairLambda = GpxXmlBlock(16)
                val cancelLambda = DispatchFunction3(2)
                val cursor = InstantSeekCursor(activityIds, pairLambda, cancelLambda)
                // The cursor is only stored here. Nothing is subscribed in this branch.
                viewModel.pendingSubscription = cursor
            }
        }
        // Unit is returned for every kind.
        return Unit
    }
}
