/*
 * Lazily supplies injector factories for onboarding screens. Each get call builds a new
 * OnboardingInjectorFactory from the holder's application component and parent holder, with a slot
 * number chosen by this provider's index.
 */
package app.inject;

import app.onboarding.OnboardingHolder;
import di.LazyProvider;

public final class OnboardingFactoryProvider implements LazyProvider {
    public final OnboardingHolder holder;
    public final int index;

    public OnboardingFactoryProvider(OnboardingHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public Object get() {
        // The index is remapped, not passed through: 0 gives slot 6, 1 gives 1, 2 gives 0, 3 gives
        // 2, 4 gives 4, 5 gives 3, and any other value, negatives included, gives 5. The factory
        // receives the parent holder, not this holder.
        switch (index) {
            case 0: return new OnboardingInjectorFactory((ApplicationComponent)holder.appComponent, (OnboardingHolder)holder.parentHolder, 6);
            case 1: return new OnboardingInjectorFactory((ApplicationComponent)holder.appComponent, (OnboardingHolder)holder.parentHolder, 1);
            case 2: return new OnboardingInjectorFactory((ApplicationComponent)holder.appComponent, (OnboardingHolder)holder.parentHolder, 0);
            case 3: return new OnboardingInjectorFactory((ApplicationComponent)holder.appComponent, (OnboardingHolder)holder.parentHolder, 2);
            case 4: return new OnboardingInjectorFactory((ApplicationComponent)holder.appComponent, (OnboardingHolder)holder.parentHolder, 4);
            case 5: return new OnboardingInjectorFactory((ApplicationComponent)holder.appComponent, (OnboardingHolder)holder.parentHolder, 3);
            default: return new OnboardingInjectorFactory((ApplicationComponent)holder.appComponent, (OnboardingHolder)holder.parentHolder, 5);
        }
    }
}
