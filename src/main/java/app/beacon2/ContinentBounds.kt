package app.beacon2

/** RxJava's default subscriber parts (errorConsumer, emptyAction) under the name the pass checks use. */
typealias ContinentBounds = defaults.CredentialDefaults
