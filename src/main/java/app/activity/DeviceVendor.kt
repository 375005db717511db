package app.activity

/**
 * A service the account can be connected to; [slug] names it in the account API's integration
 * paths.
 */
enum class DeviceVendor(val slug: String) {
    STRAVA("strava"),
    GARMIN("garmin"),
    IKON("ikon"),
    INSTA360("insta360"),
}

/** Where the account screens lead: signing in, signing up, or nowhere. */
enum class AccountFlow {
    SIGN_IN,
    SIGN_UP,
    NONE,
}
