package app.prefs

import android.content.SharedPreferences

/**
 * Holds shared preferences together with an associated set.
 */
class PrefsHolder(
    val prefs: SharedPreferences,
    val keys: Set<*>?
)
