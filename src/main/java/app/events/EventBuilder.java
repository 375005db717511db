package app.events;

import app.deeplink.SlopesSettings;
import app.injection.SlopesComponent;
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity;
import com.zalmetix.slopes.ui.onboarding.OnboardingAuthFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingLoginFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingRegistrationFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingWelcomeFragment;
import dagger.android.DispatchingAndroidInjector_Factory;
import di.Injector;
import di.provider.Supplier;
import java.util.Collections;
import java.util.Map;
import onboarding.OnboardingViewModelFactory;

/**
 * The onboarding activity's injector (app.injection.InjectorFactory kind 3 builds and fills it):
 * it holds the app component, the seven onboarding fragments' injector-factory providers and the
 * onboarding view models' factory ({@link #injector}), and fills the activity's fields.
 */
public final class EventBuilder implements Injector {
    public EventBuilder self;
    public Object component;
    /** The fragment injectors read this builder back through it; it is {@link #self}. */
    public Object subcomponent;
    public Supplier provider1;
    public Supplier provider2;
    public Supplier provider3;
    public Supplier provider4;
    public Supplier provider5;
    public Supplier provider6;
    public Supplier provider7;
    public Fa.d_2 injector;

    /** The onboarding view models' factory this builder was given. */
    public OnboardingViewModelFactory build() {
        return (OnboardingViewModelFactory) injector.a;
    }

    /**
     * The onboarding fragments' injector table. The providers' kinds pick the factories: 0 the
     * welcome screen, 1 location, 2 auth, 3 login, 4 registration, 5 the nearby-friends screen,
     * 6 the trial offer.
     */
    public dagger.android.DispatchingAndroidInjector<Object> createInjectorMap() {
        B.B_2 builder = new B.B_2(7);
        builder.j(OnboardingWelcomeFragment.class, provider1);
        builder.j(OnboardingLocationFragment.class, provider2);
        builder.j(OnboardingAuthFragment.class, provider3);
        builder.j(OnboardingLoginFragment.class, provider4);
        builder.j(OnboardingRegistrationFragment.class, provider5);
        builder.j(OnboardingMeltaVioFragment.class, provider6);
        builder.j(OnboardingStartTrialFragment.class, provider7);
        return DispatchingAndroidInjector_Factory.newInstance((Map) builder.d(), Collections.emptyMap());
    }

    /** Fills the onboarding activity; anything else fails the cast before a field is set. */
    @Override
    public void injectMembers(Object instance) {
        OnboardingActivity activity = (OnboardingActivity) instance;
        if (subcomponent == null) {
            subcomponent = self;
        }
        activity.fragmentInjector = createInjectorMap();
        activity.slopesSettings = (SlopesSettings) ((SlopesComponent) component).appEnvironmentProvider.get();
        activity.viewModelFactory = build();
    }
}
