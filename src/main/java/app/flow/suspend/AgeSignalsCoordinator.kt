package app.flow.suspend

/** The onboarding injector's name for the sign-up age gate. */
typealias AgeSignalsCoordinator = agesignals.AgeSignalsCoordinator
