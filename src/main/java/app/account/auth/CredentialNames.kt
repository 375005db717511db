package app.account.auth

/** The email sign-up credentials under the name the onboarding registration uses. */
typealias EmailCredentials = Email
/** The Google sign-up credentials under the name the onboarding registration uses. */
typealias GoogleCredentials = Google
