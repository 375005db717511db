package dialogs

/** The sign-in prompt's outcome (app.deeplink.SignInResult) under the name the purchase flow reads it by. */
typealias LoginChoice = app.deeplink.SignInResult
