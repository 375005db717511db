package onboarding

/** The stats a friends state holder (app.ixdaria.FriendsStateHolder) keeps; no built line reads its members. */
interface OnboardingStats
