package account

/**
 * How the user last tried to register: with email and password, or with a Google ID token. The
 * screen keeps it to repeat the attempt with another email and to name the method it tracks.
 * One hierarchy with the registration state's credentials (app.account.auth.Credentials).
 */
typealias RegistrationAttempt = app.account.auth.Credentials
