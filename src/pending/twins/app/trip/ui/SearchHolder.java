/*
 * An immutable wrapper holding one OnboardingProvider reference in a public final field.
 */
package app.trip.ui;

import app.onboarding.OnboardingProvider;

public final class SearchHolder {

    public final OnboardingProvider value;

    public SearchHolder(OnboardingProvider value) {
        this.value = value;
    }
}
