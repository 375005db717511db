package app.injection;

import app.events.EventBuilder;
import analytics.AnalyticsManager;
import di.Injector;

import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment;

/**
 * Sets members on the two onboarding fragments that OnboardingFragmentFactory routes here: kind 0
 * for location and any other kind for welcome.
 */
public final class OnboardingFragmentInjector2 implements Injector {

	public final SlopesComponent component;
	public final EventBuilder module;
	public final int kind;

	public OnboardingFragmentInjector2(SlopesComponent component, EventBuilder module, int kind) {
		this.kind = kind;
		this.component = component;
		this.module = module;
	}

	@Override
	public void injectMembers(Object instance) {
		switch (kind) {
			case 0 -> {
				OnboardingLocationFragment fragment = (OnboardingLocationFragment) instance;
				// The onboarding fragments' own table goes to the fragment's child injector; both
				// screens read the activity's view model, so they hold no factory of their own.
				fragment.childFragmentInjector = module.createInjectorMap();
				fragment.uiCoordinator = component.eventBusHolder.get();
				fragment.analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
				fragment.supportHelper = component.supportHelperProvider.get();
				// Only the location fragment receives slopesSettings.
				fragment.slopesSettings = component.appPreferencesProvider.get();
			}
			default -> {
				OnboardingWelcomeFragment fragment = (OnboardingWelcomeFragment) instance;
				fragment.childFragmentInjector = module.createInjectorMap();
				fragment.uiCoordinator = component.eventBusHolder.get();
				fragment.analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
				fragment.supportHelper = component.supportHelperProvider.get();
			}
		}
	}
}
