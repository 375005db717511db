package account

/**
 * Registration attempt holding only the Google ID token; equal when the tokens match
 * (app.account.auth.Google: its toString reads "Google(idToken=…)").
 */
typealias GoogleRegistrationAttempt = app.account.auth.Google
