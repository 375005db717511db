/*
 * Reads map preferences from app settings; live status is read from its stored boolean and counts
 * as on while unset.
 */
package app.slopes.map

import app.deeplink.AppPreferences

enum class MapPreference {
    SHOW_LIVE_STATUS;

    fun isOn(settings: AppPreferences): Boolean = when (this) {
        SHOW_LIVE_STATUS -> settings.preferences.getBoolean("pref_show_live_status_on_maps", true)
    }
}
