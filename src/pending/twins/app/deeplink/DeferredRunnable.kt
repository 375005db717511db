/*
 * Runs one deferred task chosen by kind. The HomeScreen constructor takes kind from its caller: 0
 * shows the premium upsell, 1 the season highlights and 2 the year highlights. The snapshot
 * constructor always sets kind 3, which lands in the else branch. For kinds 0 to 2, run returns
 * without doing anything if the HomeScreen has no activity by the time it executes. isRecording
 * has one meaning per kind: for kind 0 it is the consumables warning flag, and for kinds 1 and 2
 * it decides whether the popup is marked as shown.
 */
package app.deeplink

import android.os.Bundle
import app.highlights.HighlightsManager
import app.dispatch3.PremiumUpsellFragment
import app.analytics.ViewPremiumBuyEvent
import com.mapbox.maps.MapView
import com.mapbox.maps.renderer.MapboxRenderer

/**
 * Runnable that shows the premium upsell or a highlights popup for a [HomeScreen],
 * or hands a map snapshot result back to [MapboxRenderer].
 */
class DeferredRunnable : Runnable {
    val kind: Int
    val target: Any
    /**
     * Holds a String for the HomeScreen constructor and a MapboxRenderer for the snapshot
     * constructor, and run casts it to match kind.
     */
    val source: Any
    val isRecording: Boolean

    constructor(target: MapView.OnSnapshotReady, source: MapboxRenderer, isRecording: Boolean) {
        kind = 3
        this.target = target
        this.source = source
        this.isRecording = isRecording
    }

    /**
     * kind is stored as passed, unchecked.
     */
    constructor(target: HomeScreen, isRecording: Boolean, source: String, kind: Int) {
        this.kind = kind
        this.target = target
        this.isRecording = isRecording
        this.source = source
    }

    override fun run() {
        when (kind) {
            // showSeason
            1 -> {
                val h = target as HomeScreen
                val src = source as String
                val act = h.activity ?: return
                val highlightsManager = h.highlightsManager
                // The shown flag is written only when isRecording is set and the season window
                // check passes, while showSeason runs in every case. apply writes the flag
                // asynchronously.
                if (isRecording && highlightsManager.isInSeasonWindow()) {
                    val editor = highlightsManager.sharedPreferences.edit()
                    editor.putBoolean(highlightsManager.seasonPopupShownKey(), true)
                    editor.apply()
                }
                highlightsManager.showSeason(act, src)
            }
            // showYear
            2 -> {
                val h = target as HomeScreen
                val src = source as String
                val act = h.activity ?: return
                val highlightsManager = h.highlightsManager
                // Unlike the season branch, the window check and the preference key come from
                // static HighlightsManager members, not from the instance.
                if (isRecording && HighlightsManager.isInYearWindow()) {
                    val editor = highlightsManager.sharedPreferences.edit()
                    editor.putBoolean(HighlightsManager.yearPopupShownKey(), true)
                    editor.apply()
                }
                highlightsManager.showYear(act, src)
            }
            // showPremiumUpsell
            0 -> {
                val h = target as HomeScreen
                val src = source as String
                val act = h.activity ?: return
                val fragment = PremiumUpsellFragment()
                // The upsell fragment reads isRecording under the key
                // arg_warn_against_consumables.
                fragment.arguments =
                    Bundle().apply {
                        putBoolean(
                            "arg_warn_against_consumables",
                            isRecording,
                        )
                    }
                fragment.show(act.supportFragmentManager, null)
                // The event is tracked with the same source string that was passed to the
                // constructor.
                h.analytics.track(ViewPremiumBuyEvent(src))
            }
            else -> {
                MapboxRenderer.b(target as MapView.OnSnapshotReady, source as MapboxRenderer, isRecording)
            }
        }
    }
}
