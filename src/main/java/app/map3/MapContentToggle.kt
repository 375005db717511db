/*
 * Maps each toggle to a boolean in MapPreferences' preferences, which counts as on when the key is
 * unset.
 */
package app.map3


enum class MapContentToggle {
    SHOW_LIVE_STATUS,
    SHOW_USER_CONTENT,
    ;

    fun isOn(settings: MapPreferences): Boolean = when (this) {
        SHOW_LIVE_STATUS -> settings.preferences.getBoolean("pref_show_live_status_on_maps", true)
        SHOW_USER_CONTENT -> settings.preferences.getBoolean("pref_show_user_content_on_maps", true)
    }
}
