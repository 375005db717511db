/*
 * Handles two callback kinds that each take a list of activity ids. Kind 1 subscribes the view
 * model to a GeoImportTask scope on the IO dispatcher. For a logged-in user it also subscribes to
 * a second IO scope, which wraps PlaceMoveCoroutine in a FlowTransform with a FlingAction. Any
 * other kind builds an InstantSeekCursor over the ids and stores it as the view model's pending
 * subscription.
 */
package app.dispatch2

import app.cancel.OneArgFunction
import app.export.GpxXmlBlock
import app.guide.GeoImportTask
import app.guide.PlaceMoveCoroutine
import app.highlights.DispatchFunction3
import logbook.ActionReducer
import app.util.ui.AppUtils
import app.util7.InstantSeekCursor
import app.activity.UserStore
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import kotlinx.coroutines.Dispatchers
import rx.FlowTransform

// Parked kinds 1 and 2 of app.dispatch2.CompareRunsCallback2 (session 19, issue 10): the view model
// loads its runs and friends' runs itself; GeoImportTask, PlaceMoveCoroutine and InstantSeekCursor wait.
// Verbatim, held under another name so it never clashes while it waits.
private class CompareRunsCallback2Rest(
    private val viewModel: CompareRunsViewModel,
    private val kind: Int,
) : OneArgFunction {
    override fun invoke(o: Any?): Any {
        when (kind) {
            1 -> {
                // The argument is cast without checking element types, and a value that is not a
                // List throws ClassCastException.
                val activityIds = o as List<*>
                val scope = AppUtils.createScope(
                    Dispatchers.IO,
                    GeoImportTask(viewModel, activityIds, null, 16),
                )
                viewModel.subscribe(scope, ActionReducer(11))
                // The login check runs once, at call time, so the second subscription is made only
                // if isLoggedIn returns true then.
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
                viewModel.pendingSubscription = cursor
            }
        }
        return Unit
    }
}
