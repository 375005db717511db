/*
 * An immutable wrapper that holds one OnboardingProvider reference in a public final field.
 */
package app.trip.ui;

import app.onboarding.OnboardingProvider;

public final class PayloadHolder {

    public final OnboardingProvider value;

    public PayloadHolder(OnboardingProvider value) {
        this.value = value;
    }
}
