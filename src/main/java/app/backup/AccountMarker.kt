package app.backup

/** Facts about the account that pick the support articles suggested to the user. */
enum class AccountMarker {
    USER_FOR_MORE_THAN_30_DAYS,
    PREMIUM_USER,
    FREE_TRIAL_USER,
    GARMIN_CONNECTED,
    STRAVA_INTEGRATED,
    HAS_RECORDINGS,
    HEALTH_CONNECT_ENABLED,
    NEEDS_GOOGLE_FIT_MIGRATION,
}
