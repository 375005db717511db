/*
 * Maps a kind, fixed at construction, to the injector object for one activity, service or
 * broadcast receiver, built from the shared SlopesComponent. Kind 1 creates a new
 * AppInjectorComponent, the type the ProviderSet classes take and read their component and self
 * fields from. Kind 3 assembles an EventBuilder field by field. The remaining kinds return
 * ServiceInjector or ServiceInjector2 with code 0 or 1.
 */
package app.injection;

import onboarding.OnboardingDependencies;
import onboarding.OnboardingViewModelFactory;
import app.events.EventBuilder;
import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.analytics.ShareReceiver;
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity;
import com.zalmetix.slopes.messaging.MessagingService;
import com.zalmetix.slopes.recording.RecordingService;
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity;

// Builds the injector for the activity, service or receiver selected by kind.
public final class InjectorFactory implements Da.a_2 {
    public final SlopesComponent appComponent;
    /**
     * Values 0 to 4 have their own cases; any other value, negative ones included, takes the
     * default ShareReceiver branch.
     */
    public final int kind;

    public InjectorFactory(SlopesComponent appComponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
    }

    /**
     * Every case casts object first, so a wrong type throws ClassCastException before anything is
     * built. Each call builds a new object, so every call with kind 1 yields its own
     * AppInjectorComponent.
     */
    @Override
    public final Da.b_2 a(final Object object) {
        switch (this.kind) {
            case 0:
                final HealthPermissionsRationaleActivity healthPermissionsRationaleActivity = (HealthPermissionsRationaleActivity) object;
                return new ServiceInjector(this.appComponent, 0);
            case 1:
                final MainActivity mainActivity = (MainActivity) object;
                return new AppInjectorComponent(this.appComponent);
            case 2:
                final MessagingService messagingService = (MessagingService) object;
                return new ServiceInjector2(this.appComponent, 0);
            case 3:
                final OnboardingActivity onboardingActivity = (OnboardingActivity) object;
                final EventBuilder eventBuilder = new EventBuilder();
                // self and component are set before any FragmentFactoryProvider is constructed, so
                // each provider receives a builder whose two fields are already filled; injector
                // is assigned only after all seven providers exist.
                eventBuilder.self = eventBuilder;
                final SlopesComponent appComponent = this.appComponent;
                eventBuilder.component = appComponent;
                // The seven providers share this one builder and differ only in their code, 0 to
                // 6.
                eventBuilder.provider1 = new FragmentFactoryProvider(eventBuilder, 0);
                eventBuilder.provider2 = new FragmentFactoryProvider(eventBuilder, 1);
                eventBuilder.provider3 = new FragmentFactoryProvider(eventBuilder, 2);
                eventBuilder.provider4 = new FragmentFactoryProvider(eventBuilder, 3);
                eventBuilder.provider5 = new FragmentFactoryProvider(eventBuilder, 4);
                eventBuilder.provider6 = new FragmentFactoryProvider(eventBuilder, 5);
                eventBuilder.provider7 = new FragmentFactoryProvider(eventBuilder, 6);
                // The onboarding view models read, in order: the billing manager, the pass status
                // manager, the app preferences, the user store and the account facade.
                eventBuilder.injector = Fa.d_2.a(new OnboardingViewModelFactory(new OnboardingDependencies((javax.inject.Provider) appComponent.billingManagerProvider, (javax.inject.Provider) appComponent.subscriptionManagerProvider, (javax.inject.Provider) appComponent.appPreferencesProvider, (javax.inject.Provider) appComponent.userStoreProvider, (javax.inject.Provider) appComponent.authServiceProvider)));
                // The builder is returned only after injector is assigned, so this method never
                // hands it out with that field unset.
                return eventBuilder;
            case 4:
                // Kinds 0 and 4 both use ServiceInjector, told apart by code 0 and 1; kind 2 and
                // the default share ServiceInjector2 in the same way.
                final RecordingService recordingService = (RecordingService) object;
                return new ServiceInjector(this.appComponent, 1);
            default:
                final ShareReceiver shareReceiver = (ShareReceiver) object;
                return new ServiceInjector2(this.appComponent, 1);
        }
    }
}
