/*
 * Immutable wrapper holding a single OnboardingStats value fixed at construction.
 */
package app.ixdaria;

import onboarding.OnboardingStats;

public final class FriendsStateHolder {

    public final OnboardingStats stats;

    public FriendsStateHolder(OnboardingStats onboardingstats) {
        stats = onboardingstats;
    }
}
