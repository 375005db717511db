/*
 * Lists kinds of map content, each with a premium flag and an optional linked preference; only
 * RECORDING_TRACK and ACTIVITY_FRIENDS are premium, only RESORT_LIFT_STATUS has a preference, and
 * every other entry keeps false and null.
 */
package app.slopes.map

enum class PremiumFeature(val isPremium: Boolean = false, val preference: MapPreference? = null) {
    RESORT_FEATURES,
    RESORT_FEATURE_LABELS,
    RESORT_RELATION_LABELS,
    RESORT_AMENITIES,
    RESORT_LIFT_STATUS(preference = MapPreference.SHOW_LIVE_STATUS),
    RESORTS,
    RECORDING_TRACK(isPremium = true),
    RECORDING_FRIENDS,
    ACTIVITY_TRACK,
    ACTIVITY_FRIENDS(isPremium = true),
    ACTIVITIES,
    FRIENDS_ACTIVITIES,
    USER_LOCATION,
    TERRAIN_CONTOUR,
    TERRAIN_PEAK_NAMES,
}
