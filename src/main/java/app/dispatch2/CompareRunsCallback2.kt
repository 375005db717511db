/*
 * Reacts to an account event by rebuilding the user's UI state from the current access state and
 * dispatching a state update into the compare view model. Only kind 0 is handled, and any other
 * kind throws IllegalArgumentException.
 */
package app.dispatch2

import app.activity.AccountEvent
import app.activity.UserStore
import app.cancel.OneArgFunction
import app.export.SwitchLambda
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel

class CompareRunsCallback2(
    private val viewModel: CompareRunsViewModel,
    private val kind: Int,
) : OneArgFunction {
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val event = o as AccountEvent
                val accessState = viewModel.accessController.accessState
                val userInfo = viewModel.userStore.toUiState(accessState)
                viewModel.dispatch { SwitchLambda(7, userInfo, viewModel)(this) as CompareRunsState }
            }
            else -> throw IllegalArgumentException("CompareRunsCallback2 has no kind $kind")
        }
        return Unit
    }
}
