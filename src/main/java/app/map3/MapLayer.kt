/*
 * Lists the map's layers. Each layer can be marked premium and can name the content toggle that
 * switches it, and both default to none.
 */
package app.map3

enum class MapLayer(val isPremium: Boolean = false, val preference: MapContentToggle? = null) {
    RESORT_FEATURES,
    RESORT_FEATURE_LABELS,
    RESORT_RELATION_LABELS,
    RESORT_AMENITIES,
    RESORT_LIFT_STATUS(preference = MapContentToggle.SHOW_LIVE_STATUS),
    RESORTS,
    /**
     * Only this layer and ACTIVITY_FRIENDS are premium, and only two layers name a toggle.
     */
    RECORDING_TRACK(isPremium = true),
    RECORDING_FRIENDS,
    ACTIVITY_TRACK,
    ACTIVITY_FRIENDS(isPremium = true),
    ACTIVITIES,
    FRIENDS_ACTIVITIES,
    USER_LOCATION,
    TERRAIN_CONTOUR,
    TERRAIN_PEAK_NAMES,
    USER_CONTENT(preference = MapContentToggle.SHOW_USER_CONTENT),
    USER_PIN,
    ;
}
