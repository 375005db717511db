package app.onboarding

/** The source a service holder (app.meltavio.ServiceHolder) keeps; no built line reads its members. */
interface OnboardingCoordinator
