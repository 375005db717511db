/*
 * Click handler: kinds 0 and 1 run an age-signal check before auth action 1 or 0, and any other
 * kind launches onboarding directly.
 */
package app.onboarding

import android.view.View
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment

internal class OnboardingAuthClickListener(val fragment: OnboardingAuthFragment, val kind: Int) : View.OnClickListener {
	public override fun onClick(view: View) {
		when (this.kind) {
			0 -> {
				this.fragment.ageSignalsCoordinator.checkAgeSignals(OnboardingAuthAction(this.fragment, 1))
				return
			}
			1 -> {
				this.fragment.ageSignalsCoordinator.checkAgeSignals(OnboardingAuthAction(this.fragment, 0))
			}
			else -> {
				OnboardingUtils.launchOnboarding(this.fragment, this.fragment.onboardingViewModel)
			}
		}
	}

}
