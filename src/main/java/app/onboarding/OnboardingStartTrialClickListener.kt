/*
 * Routes taps on the start-trial screen by type: 0 starts the trial purchase, and any other value
 * continues onboarding.
 */
package app.onboarding

import android.view.View
import app.bridge2.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment

class OnboardingStartTrialClickListener(
    private val owner: OnboardingStartTrialFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // A signed-out user only sees an error dialog, and no purchase starts; a signed-in
                // user runs the updater's purchase branch.
                if (!owner.userStore.isLoggedIn())
                    showErrorDialog(owner, R.string.err_sign_in_for_trial, null)
                else withState(owner.onboardingViewModel, OnboardingStartTrialStateUpdater(owner, 1))
            }

            else -> continueOnboarding(owner, owner.onboardingViewModel)
        }
    }
}
