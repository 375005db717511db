package app.deeplink

import androidx.core.content.edit
import app.highlights2.HighlightsManager

/**
 * Deferred work posted as a Runnable: kinds 1 and 2 show the season and year highlights popups.
 * Kinds 0 (premium upsell) and 3 (Mapbox snapshot) wait in PostedAction.2.kt (no file builds them).
 */
class PostedAction private constructor(
    val kind: Int,
    val target: Any?,
    val flag: Boolean,
    val payload: Any?,
) : Runnable {
    /**
     * kind must be 1 or 2 here (0 is parked); value is the url.
     */
    constructor(host: RouteHost, flag: Boolean, value: String, kind: Int) : this(kind, host, flag, value)

    override fun run() {
        when (kind) {
            1 -> {
                val host = target as RouteHost
                val url = payload as String
                val activity = host.activity
                val hm = host.highlightsManager
                if (activity != null) {
                    // The popup-seen key is set only when flag is true and the season window is
                    // open; showSeason runs either way.
                    if (flag && hm.isInSeasonWindow) {
                        hm.sharedPreferences.edit { putBoolean(hm.seasonPopupKey(), true) }
                    }
                    hm.showSeason(activity, url)
                }
            }

            2 -> {
                val host = target as RouteHost
                val url = payload as String
                val activity = host.activity
                val hm = host.highlightsManager
                if (activity != null) {
                    // Same rule as kind 1, but the window and key come from HighlightsManager, not
                    // the logger instance.
                    if (flag && HighlightsManager.isInYearWindow) {
                        hm.sharedPreferences.edit { putBoolean(HighlightsManager.yearPopupKey(), true) }
                    }
                    hm.showYear(activity, url)
                }
            }

            else -> throw IllegalArgumentException("PostedAction kind $kind is not in the build")
        }
    }
}
