/*
 * Turns an onboarding fragment into its injector. create casts the target to the fragment type its
 * kind names and returns a new injector built from the component and module, and the target itself
 * is not passed on. Kind 1 and the default go to OnboardingFragmentInjector2 with its kinds 0 and
 * 1, which inject the location and welcome fragments. Kinds 0 and 2 to 5 go to
 * OnboardingFragmentInjector with kinds 0 to 4.
 */
package app.injection;

import app.events.EventBuilder;
import di.Injector;
import di.InjectorFactory;

import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment;

public final class OnboardingFragmentFactory implements InjectorFactory {

	public final EventBuilder module;
	public final SlopesComponent component;
	public final int kind;

	public OnboardingFragmentFactory(SlopesComponent component, EventBuilder module, int kind) {
		this.kind = kind;
		this.component = component;
		this.module = module;
	}

	@Override
	public Injector create(Object target) {
		return switch (kind) {
			case 0 -> {
				// The cast is the only use of target, so a fragment of the wrong type for this
				// kind fails here with ClassCastException instead of receiving another screen's
				// injector.
				OnboardingAuthFragment fragment = (OnboardingAuthFragment) target;
				yield new OnboardingFragmentInjector(component, module, 0);
			}
			case 1 -> {
				OnboardingLocationFragment fragment = (OnboardingLocationFragment) target;
				yield new OnboardingFragmentInjector2(component, module, 0);
			}
			case 2 -> {
				OnboardingLoginFragment fragment = (OnboardingLoginFragment) target;
				yield new OnboardingFragmentInjector(component, module, 1);
			}
			case 3 -> {
				OnboardingMeltaVioFragment fragment = (OnboardingMeltaVioFragment) target;
				yield new OnboardingFragmentInjector(component, module, 2);
			}
			case 4 -> {
				OnboardingRegistrationFragment fragment = (OnboardingRegistrationFragment) target;
				yield new OnboardingFragmentInjector(component, module, 3);
			}
			case 5 -> {
				OnboardingStartTrialFragment fragment = (OnboardingStartTrialFragment) target;
				yield new OnboardingFragmentInjector(component, module, 4);
			}
            // Every kind other than 0 to 5, including 6, lands here and expects an
            // OnboardingWelcomeFragment.
            default -> {
				OnboardingWelcomeFragment fragment = (OnboardingWelcomeFragment) target;
				yield new OnboardingFragmentInjector2(component, module, 1);
			}
		};
	}
}
