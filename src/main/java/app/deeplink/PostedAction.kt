/*
 * Holds a host, a flag and a string until run(), where kind picks a branch. Each branch does
 * nothing when the host has no activity. Kind 0 opens the premium upsell dialog and records an
 * analytics event. Kinds 1 and 2 may first set the season or year popup key, then ask
 * HighlightsManager to show that popup.
 */
package app.deeplink

import android.os.Bundle
import analytics.ViewPremiumBuyEvent
import androidx.core.content.edit
import app.dispatch3.PremiumUpsellFragment
import app.highlights2.HighlightsManager

/**
 * Deferred work posted as a Runnable: kind 0 shows the premium upsell, kinds 1 and 2 the season
 * and year highlights popups. Kind 3 (Mapbox snapshot) throws (no file builds it).
 */
class PostedAction private constructor(
    val kind: Int,
    val target: Any?,
    val flag: Boolean,
    val payload: Any?,
) : Runnable {
    /**
     * kind must be 0, 1 or 2 here; value is the product id (kind 0) or the url.
     */
    constructor(host: RouteHost, flag: Boolean, value: String, kind: Int) : this(kind, host, flag, value)

    override fun run() {
        when (kind) {
            0 -> {
                val host = target as RouteHost
                val productId = payload as String
                val activity = host.activity
                if (activity != null) {
                    val df = PremiumUpsellFragment()
                    // flag reaches the dialog as arg_warn_against_consumables. The view event is
                    // tracked only when the dialog is shown, because both sit inside the activity
                    // check.
                    df.arguments = Bundle().apply { putBoolean("arg_warn_against_consumables", flag) }
                    df.show(activity.supportFragmentManager, null)
                    host.analyticsManager.track(ViewPremiumBuyEvent(productId))
                }
            }

            1 -> {
                val host = target as RouteHost
                val url = payload as String
                val activity = host.activity
                val hm = host.highlightsManager
                if (activity != null) {
                    // With flag true and the season window open, the popup key is written true
                    // before showing. For example, DeepLinkHandler kind 6 posts flag true.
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
                    // Same rule as kind 1, but the year window and the year key come from the
                    // HighlightsManager companion, not the instance.
                    if (flag && HighlightsManager.isInYearWindow) {
                        hm.sharedPreferences.edit { putBoolean(HighlightsManager.yearPopupKey(), true) }
                    }
                    hm.showYear(activity, url)
                }
            }

            else -> throw IllegalArgumentException("PostedAction has no kind $kind")
        }
    }
}
