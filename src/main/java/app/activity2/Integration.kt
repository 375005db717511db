package app.activity2

/**
 * A service the account can be connected to; [slug] names it in the account API's integration
 * paths.
 */
enum class Integration(val slug: String) {
    STRAVA("strava"),
    GARMIN("garmin"),
    IKON("ikon"),
}
