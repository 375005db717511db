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
				// build() is called once for each injected fragment, never ahead of time.
				fragment.viewModelFactory = module.build();
				fragment.navigator = component.eventBusHolder.get();
				fragment.analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
				fragment.supportHelper = component.supportHelperProvider.get();
				// Only the location fragment receives slopesSettings. The welcome fragment
				// receives loadingHelper instead.
				fragment.slopesSettings = component.appPreferencesProvider.get();
			}
			default -> {
				OnboardingWelcomeFragment fragment = (OnboardingWelcomeFragment) instance;
				fragment.viewModelFactory = module.build();
				fragment.navigator = component.eventBusHolder.get();
				fragment.analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
				fragment.supportHelper = component.supportHelperProvider.get();
				fragment.loadingHelper = component.beaconListenerProvider.get();
			}
		}
	}
}
