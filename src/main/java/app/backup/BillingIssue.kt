package app.backup

/**
 * What a support request is about: a help article (its id opens the article in the support
 * screen) or a billing problem reported with a purchase error. The article ids the app knows
 * open the published article; the others open the article of that name.
 */
enum class BillingIssue(val id: String) {
    ALL_DAY_BATTERY_LIFE("5fec57b441fcb56e4047cdaf"),
    GPS_TIPS("5fec50a640f24b1b2aaf53b5"),
    INACCURATE_STATS_MISSING_RUNS("5fec5d7840f24b1b2aaf53e1"),
    IMPORT_MY_DATA("5fec629b6451e825e3b8ef8b"),
    FORGOT_STOP_RECORDING("5fec5a4d40f24b1b2aaf53d7"),
    PRICING("6026d2cc661b720174a6cb68"),
    FRIEND_NOT_APPEARING("62163de0efb7ce7c73442ff9"),
    LOCATION_SHARING("6216398befb7ce7c73442fca"),
    GARMIN_MISSING_LIFTS_AND_HEART_RATE("634d4aaa9471985a5ac52d5e"),
    BACK_UP("back-up"),
    CALORIES_INACCURATE("calories-inaccurate"),
    DEVICE_SPECIFIC_TROUBLESHOOTING("device-specific-troubleshooting"),
    DID_NOT_RECORD_ANYTHING("did-not-record-anything"),
    EDIT_RECORDING("edit-recording"),
    GARMIN("garmin"),
    GARMIN_AND_SLOPES_SAME_TIME("garmin-and-slopes-same-time"),
    GARMIN_RECORDING_DID_NOT_IMPORT("garmin-recording-did-not-import"),
    GETTING_STARTED("getting-started"),
    GOOGLE_FIT_MIGRATION("google-fit-migration"),
    GPS_UNAVAILABLE("gps-unavailable"),
    HEALTH_CONNECT("health-connect"),
    IKON("ikon"),
    PHONE_LOCATION_WHILE_RECORDING("phone-location-while-recording"),
    PHOTOS_IN_RECORDING("photos-in-recording"),
    STRAVA("strava"),
    STRAVA_HEART_RATE("strava-heart-rate"),
    STRAVA_INACCURATE_DATE("strava-inaccurate-date"),
    TIMELINE_EDITOR("timeline-editor"),
    VIEW_MY_RECORDING("view-my-recording"),
    WONT_START_RECORDING("wont-start-recording"),
    BILLING_ISSUE_BILLING_UNAVAILABLE("billing-unavailable"),
    BILLING_ISSUE_DEVELOPER_ERROR("billing-developer-error"),
    BILLING_ISSUE_ERROR("billing-error"),
    BILLING_ISSUE_FEATURE_NOT_SUPPORTED("billing-feature-not-supported"),
    BILLING_ISSUE_ITEM_ALREADY_OWNED("billing-item-already-owned"),
    BILLING_ISSUE_ITEM_NOT_OWNED("billing-item-not-owned"),
    BILLING_ISSUE_ITEM_UNAVAILABLE("billing-item-unavailable"),
    BILLING_ISSUE_NETWORK_ERROR("billing-network-error"),
    BILLING_ISSUE_NO_PRODUCTS("billing-no-products"),
    BILLING_ISSUE_SERVICE_DISCONNECTED("billing-service-disconnected"),
    BILLING_ISSUE_SERVICE_UNAVAILABLE("billing-service-unavailable"),
}

/** The support helper's name for the same topics. */
typealias ResortSortOption = BillingIssue

/** The record screen's name for the same topics (an alert it opens the support article of). */
typealias AlertType = BillingIssue
