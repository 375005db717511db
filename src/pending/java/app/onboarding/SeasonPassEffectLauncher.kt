/*
 * Launches a coroutine in the held scope and returns Unit at once. Kind 0 derives an intro
 * free-trial offer from the onboarding state's relevant pass and runs ActionContinuation; every
 * other kind hands the whole state to SuspendWorker.
 */
package app.onboarding

import androidx.lifecycle.u_2
import app.activity.ActionContinuation
import app.cancel.OneArgFunction
import app.dispatch2.SuspendWorker
import app.resort.search.MultiLambda
import app.slopes.util.SlopesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Starts the pass-related work for the onboarding state on the main dispatcher.
class SeasonPassEffectLauncher(
    val scope: u_2,
    val viewModel: OnboardingViewModel,
    val repository: MultiLambda,
    val kind: Int
) : OneArgFunction {

    override operator fun invoke(state: Any): Any {
        when (kind) {
            0 -> {
                val relevantPass = (state as OnboardingState).relevantPass
                // A null relevant pass gives a null offer, and the continuation still launches
                // with it.
                val offer = relevantPass?.let { SlopesUtils.findIntroFreeTrialOffer(it) }
                // Main.immediate starts the block without a dispatch when already on the main
                // thread.
                scope.launch(
                    Dispatchers.Main.immediate,
                    block = ActionContinuation(viewModel, offer, repository, null, 9)
                )
            }

            else -> scope.launch(
                Dispatchers.Main,
                block = SuspendWorker(state as OnboardingState, viewModel, scope, repository, null, 6)
            )
        }
        // Unit satisfies OneArgFunction's Any result.
        return Unit
    }
}
