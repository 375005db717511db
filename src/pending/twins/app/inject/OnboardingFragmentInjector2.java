/*
 * Injects two onboarding screens with a child injector table, a navigator, analytics and a support
 * helper. Index 0 selects the location screen, which also receives app preferences, and any other
 * index selects the welcome screen.
 */
package app.inject;

import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment;

import app.analytics.AnalyticsTracker;
import app.backup.SupportHelper;
import app.deeplink.AppPreferences;
import app.deeplink.AuthNavigator;
import app.onboarding.OnboardingHolder;
import injection.Injector;

public final class OnboardingFragmentInjector2 implements Injector {
    public final ApplicationComponent component;
    public final OnboardingHolder holder;
    public final int index;

    public OnboardingFragmentInjector2(ApplicationComponent component, OnboardingHolder holder, int index) {
        this.component = component;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void inject(Object instance) {
        // Only zero is tested, so every nonzero index, negative or not, takes the welcome branch.
        // OnboardingInjectorFactory passes 1 for that screen and 0 for the location screen.
        if (index != 0) {
            OnboardingWelcomeFragment fragment = (OnboardingWelcomeFragment)instance;
            // The child table comes from the holder given at construction, which
            // OnboardingInjectorFactory passes on from the provider's parent holder. A mismatched
            // instance has already thrown ClassCastException at the cast above, before any field
            // is set.
            fragment.childFragmentInjector = holder.injectorMap();
            fragment.uiCoordinator = (AuthNavigator)component.authNavigatorProvider.get();
            fragment.analyticsManager = (AnalyticsTracker)component.analyticsTrackerProvider.get();
            fragment.supportHelper = (SupportHelper)component.supportHelperProvider.get();
        } else {
            OnboardingLocationFragment fragment = (OnboardingLocationFragment)instance;
            fragment.childFragmentInjector = holder.injectorMap();
            fragment.uiCoordinator = (AuthNavigator)component.authNavigatorProvider.get();
            fragment.analyticsManager = (AnalyticsTracker)component.analyticsTrackerProvider.get();
            fragment.supportHelper = (SupportHelper)component.supportHelperProvider.get();
            fragment.slopesSettings = (AppPreferences)component.appPreferencesProvider.get();
        }
    }
}
