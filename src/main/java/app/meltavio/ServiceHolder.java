/*
 * Holds one OnboardingCoordinator reference, fixed at construction and exposed as a public final
 * field.
 */
package app.meltavio;

import app.onboarding.OnboardingCoordinator;

public final class ServiceHolder {
    public final OnboardingCoordinator source;

    public ServiceHolder(OnboardingCoordinator onboardingState) {
        this.source = onboardingState;
    }
}
