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

/** How a sign-in request ended for the caller: already signed in, or left to the sign-in screen. */
enum class SignInResult {
    IS_LOGGED_IN,
    IGNORE,
}
