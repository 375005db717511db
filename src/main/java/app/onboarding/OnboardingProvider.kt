package app.onboarding

// The provider that app.trip.ui.PayloadHolder holds; it names no member of it.
interface OnboardingProvider
