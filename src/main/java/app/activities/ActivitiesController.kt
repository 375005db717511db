package app.activities

import android.content.Context

/**
 * The map layer of recorded activities: while [enabled] it shows the user's own activities
 * ([showOwn]) and friends'; [refresh] applies the current settings and asks for a redraw.
 */
class ActivitiesController(val context: Context, val onChange: () -> Any?) {
    var enabled = false
    var showOwn = false
    var shownEnabled: Boolean? = null
        private set
    var shownOwn: Boolean? = null
        private set

    fun refresh() {
        if (shownEnabled == enabled && shownOwn == showOwn) return
        shownEnabled = enabled
        shownOwn = showOwn
        onChange()
    }
}
