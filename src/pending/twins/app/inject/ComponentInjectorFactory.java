/*
 * Builds a new Injector on every create call, choosing its kind only from the caseId fixed at
 * construction and giving each one the shared ApplicationComponent. The argument to create is
 * never read. Cases 0 and 4 yield ActivityInjector with indices 0 and 1. Case 2 and the default
 * yield ServiceInjector with 0 and 1. Case 3 assembles an onboarding injector field by field.
 */
package app.inject;

import di.ProviderHolder;
import injector.Injector;
import injector.InjectorFactory;
import onboarding.OnboardingActivityInjector;
import app.onboarding.OfflineMapsState;
import app.onboarding.OnboardingRouter;

public final class ComponentInjectorFactory implements InjectorFactory {
    public final ApplicationComponent module;
    /**
     * Fixed selector for create; any value other than 0 to 4, negatives included, falls to the
     * default branch.
     */
    public final int caseId;

    public ComponentInjectorFactory(ApplicationComponent module, int caseId) {
        this.module = module;
        this.caseId = caseId;
    }

    @Override
    public final Injector create(Object obj) {
        switch (this.caseId) {
            case 0:
                return new ActivityInjector(this.module, 0);
            case 1:
                return new MainInjector(this.module);
            case 2:
                return new ServiceInjector(this.module, 0);
            case 3:
                OnboardingActivityInjector onboardingActivityInjector = new OnboardingActivityInjector();
                onboardingActivityInjector.applicationComponent = this.module;
                // The injector holds a reference to itself, and each OnboardingFactoryProvider
                // below receives that same instance plus an index from 0 to 6, so all seven are
                // tied to one injector.
                onboardingActivityInjector.self = onboardingActivityInjector;
                onboardingActivityInjector.injectorFactoryProvider0 = new OnboardingFactoryProvider(onboardingActivityInjector, 0);
                onboardingActivityInjector.injectorFactoryProvider1 = new OnboardingFactoryProvider(onboardingActivityInjector, 1);
                onboardingActivityInjector.injectorFactoryProvider2 = new OnboardingFactoryProvider(onboardingActivityInjector, 2);
                onboardingActivityInjector.injectorFactoryProvider3 = new OnboardingFactoryProvider(onboardingActivityInjector, 3);
                onboardingActivityInjector.injectorFactoryProvider4 = new OnboardingFactoryProvider(onboardingActivityInjector, 4);
                onboardingActivityInjector.injectorFactoryProvider5 = new OnboardingFactoryProvider(onboardingActivityInjector, 5);
                onboardingActivityInjector.injectorFactoryProvider6 = new OnboardingFactoryProvider(onboardingActivityInjector, 6);
                // A new OnboardingRouter and OfflineMapsState are built on each case-3 call from
                // four providers of the module, so injectors from separate calls get separate
                // router objects here.
                onboardingActivityInjector.onboardingRouterProvider = ProviderHolder.of(new OnboardingRouter(new OfflineMapsState(this.module.settingsProvider, this.module.recordingStoreProvider, this.module.appPreferencesProvider, this.module.userStoreProvider)));
                return onboardingActivityInjector;
            case 4:
                return new ActivityInjector(this.module, 1);
            default:
                return new ServiceInjector(this.module, 1);
        }
    }
}
