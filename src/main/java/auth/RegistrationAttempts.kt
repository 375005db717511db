package auth

/** A sign-up made with an email and password (the registration state's attempt). */
typealias EmailAttempt = app.account.auth.Email

/** A sign-up made with a Google id token. */
typealias GoogleAttempt = app.account.auth.Google
