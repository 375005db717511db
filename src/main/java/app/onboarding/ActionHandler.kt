/*
 * On each account event, rebuilds the user UI state from the current pass status and dispatches it
 * to the view model through a TargetStateUpdater.
 */
package app.onboarding

import app.activity.AccountEvent as UserEvent
import app.activity.UserStore
import app.guide.TargetStateUpdater

internal class ActionHandler(private val viewModel: OnboardingMeltaVioViewModel) : Function1<UserEvent, Unit> {
    override fun invoke(signedIn: UserEvent) {
        val state = viewModel.accessController.getPassStatus()
        val user = (viewModel.userStore as UserStore).toUiState(state)
        viewModel.dispatch(TargetStateUpdater(user, 1))
    }
}
