package app.deeplink

/** Where a deep link can switch the app to (DeepLinkHandler2's switchTab). */
enum class NavigationDestination {
    RECORDING,
    RESORTS,
    FRIENDS,
    TRIPS,
    HIGHLIGHTS,
    SEASON_HIGHLIGHTS,
}

/**
 * How a sign-in request ended for the caller: the prompt was dismissed (or left to the sign-in
 * screen), the user chose to sign in, or was already signed in.
 */
enum class SignInResult {
    IGNORE,
    ELECTED_LOGIN,
    IS_LOGGED_IN,
}

/** The sign-in prompt's outcome ([SignInResult]) under the name the prompt's listeners use. */
typealias SignInChoice = SignInResult
