/*
 * Routes auth-screen clicks: kind 0 submits the email and kind 1 starts the context task, both
 * after the age signal check; other kinds continue onboarding at once.
 */
package app.onboarding

import android.view.View
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment

class AuthClickListener(private val fragment: OnboardingAuthFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.ageSignalsCoordinator.runAfterCheck(AuthAction(fragment, 1))
            1 -> fragment.ageSignalsCoordinator.runAfterCheck(AuthAction(fragment, 0))
            else -> fragment.launchOnboardingState(fragment.onboardingViewModel)
        }
    }
}
