/*
 * Acts as a plain callback into OnboardingMeltaVioViewModel, chosen by kind. Kind 1 builds a kind
 * 2 instance of this same class to map the upload's result before the view model executes it.
 */
package app.onboarding

import app.account.AccountSession
import app.activity2.SyncEvent
import app.adapters.FunctionAdapter
import app.dispatch.IoDispatcher
import app.factory.BackgroundTaskLambda
import app.factory.CoroutineAsync
import app.reducers.StateUpdate
import app.results.MappedResult
import java.io.File

// Kind 0 refreshes the user, kind 1 uploads an avatar file, other kinds update the account
class OnboardingAction(@JvmField val viewModel: OnboardingMeltaVioViewModel, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                // The event is only type-checked; the user is rebuilt from the current pass
                // status, not from the event.
                p1 as SyncEvent?
                val passStatus = viewModel.accessController.getPassStatus()
                val user = (viewModel.userStore as AccountSession).buildState(passStatus)
                viewModel.setState(StateReducer(user, 0))
            }
            1 -> {
                // A null file fails with NullPointerException at file!! before any upload is
                // created.
                val file = p1 as File?
                val upload = CoroutineAsync.create(IoDispatcher.instance, BackgroundTaskLambda(viewModel, file!!, null, 16))
                val toAvatar = FunctionAdapter(OnboardingAction(viewModel, 2), 23)
                viewModel.execute(MappedResult(upload, toAvatar, 1), StateUpdate(11))
            }
            else -> {
                viewModel.updateAccount(p1 as String?, false)
            }
        }
    }
}
