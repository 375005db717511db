/*
 * Supplies onboarding injector factories. Each get() builds a new OnboardingFragmentFactory from
 * the EventBuilder's component and subcomponent fields, with a factory kind chosen by this
 * provider's kind.
 */
package app.injection;

import app.events.EventBuilder;
import di.provider.Supplier;

public final class FragmentFactoryProvider implements Supplier {

	public final EventBuilder module;
	public final int kind;

	public FragmentFactoryProvider(EventBuilder module, int kind) {
		this.kind = kind;
		this.module = module;
	}

	@Override
	public Object get() {
		// Each provider kind maps to a different onboarding factory kind.
		return switch (kind) {
			// Kinds are remapped, not passed through. Traced through OnboardingFragmentFactory,
			// provider kind 0 leads to the welcome fragment, 2 leads to the auth fragment, and any
			// value outside 0 to 5 leads to the start-trial fragment.
			case 0 -> new OnboardingFragmentFactory((SlopesComponent) module.component, (EventBuilder) module.subcomponent, 6);
			case 1 -> new OnboardingFragmentFactory((SlopesComponent) module.component, (EventBuilder) module.subcomponent, 1);
			case 2 -> new OnboardingFragmentFactory((SlopesComponent) module.component, (EventBuilder) module.subcomponent, 0);
			case 3 -> new OnboardingFragmentFactory((SlopesComponent) module.component, (EventBuilder) module.subcomponent, 2);
			case 4 -> new OnboardingFragmentFactory((SlopesComponent) module.component, (EventBuilder) module.subcomponent, 4);
			case 5 -> new OnboardingFragmentFactory((SlopesComponent) module.component, (EventBuilder) module.subcomponent, 3);
            default -> new OnboardingFragmentFactory((SlopesComponent) module.component, (EventBuilder) module.subcomponent, 5);
		};
	}
}
