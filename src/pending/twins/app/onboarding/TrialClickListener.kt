/*
 * Handles a click on the start-trial onboarding screen, acting on a kind fixed at construction.
 * Kind 0 starts the trial, and any other kind launches onboarding with the fragment's view model.
 */
package app.onboarding

import android.view.View
import app.deeplink.SuspendWorker
import app.activity2.UserStore2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment

class TrialClickListener(
    private val fragment: OnboardingStartTrialFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A user who is not logged in gets the startTrialRequired dialog. Otherwise
                // StartTrialHandler is launched through the view model.
                if (!(fragment.userStore as UserStore2).isLoggedIn()) {
                    OnboardingUtils.showPermissionDialog(fragment, R.string.startTrialRequired, null)
                } else {
                    SuspendWorker.launchInLifecycle(
                        fragment.viewModel.value,
                        StartTrialHandler(fragment, 1),
                    )
                }
            }
            else -> OnboardingUtils.launchOnboarding(fragment, fragment.viewModel.value)
        }
    }
}
