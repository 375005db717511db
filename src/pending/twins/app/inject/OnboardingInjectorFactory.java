/*
 * Maps an onboarding slot number to the injector for one onboarding screen. create casts its
 * argument to the screen type for the slot, then returns a new injector. Slots 0, 2, 3, 4 and 5
 * get OnboardingFragmentInjector with indices 0 to 4. Slot 1 gets OnboardingFragmentInjector2 with
 * index 0 for the location screen. Any other slot gets OnboardingFragmentInjector2 with index 1
 * for the welcome screen.
 */
package app.inject;

import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment;

import app.onboarding.OnboardingHolder;
import injection.Injector;
import injection.InjectorFactory;

public final class OnboardingInjectorFactory implements InjectorFactory {
    public final ApplicationComponent component;
    public final OnboardingHolder holder;
    public final int index;

    public OnboardingInjectorFactory(ApplicationComponent component, OnboardingHolder holder, int index) {
        this.component = component;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public Injector create(Object instance) {
        // Java chooses a case by value no matter where default sits, so default only handles
        // numbers outside 0 to 5. Every branch returns, so none falls through into the next.
        switch (index) {
            case 1: {
                // The cast makes a mismatched instance throw ClassCastException before an injector
                // is created; a null instance passes the cast and still gets an injector.
                OnboardingLocationFragment fragment = (OnboardingLocationFragment)instance;
                return new OnboardingFragmentInjector2(component, holder, 0);
            }
            default: {
                // For example, OnboardingFactoryProvider index 0 passes slot 6. No case matches 6,
                // so this branch returns OnboardingFragmentInjector2 with index 1, whose nonzero
                // test then injects the welcome screen.
                OnboardingWelcomeFragment fragment = (OnboardingWelcomeFragment)instance;
                return new OnboardingFragmentInjector2(component, holder, 1);
            }
            case 0: {
                OnboardingAuthFragment fragment = (OnboardingAuthFragment)instance;
                return new OnboardingFragmentInjector(component, holder, 0);
            }
            case 2: {
                OnboardingLoginFragment fragment = (OnboardingLoginFragment)instance;
                return new OnboardingFragmentInjector(component, holder, 1);
            }
            case 3: {
                OnboardingMeltaVioFragment fragment = (OnboardingMeltaVioFragment)instance;
                return new OnboardingFragmentInjector(component, holder, 2);
            }
            case 4: {
                OnboardingRegistrationFragment fragment = (OnboardingRegistrationFragment)instance;
                return new OnboardingFragmentInjector(component, holder, 3);
            }
            case 5: {
                OnboardingStartTrialFragment fragment = (OnboardingStartTrialFragment)instance;
                return new OnboardingFragmentInjector(component, holder, 4);
            }
        }
    }
}
