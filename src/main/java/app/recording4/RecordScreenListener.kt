/*
 * Handles taps on the active recording screen's popup menu by treating the delegate as an
 * ActiveRecordingUiManager and branching on the tapped item's id. Feedback and trail maps both
 * take the current resort as the last entry of the recording service's resort history. Trail maps
 * either navigates to the resort's maps or shows an alert. Premium opens the paywall and help
 * opens the support launcher. Each known item returns true to consume the tap, and any other id
 * returns false.
 */
package app.recording4

import com.zalmetix.slopes.R
import librarymembers.*
import android.view.MenuItem
import alerts.DialogParams
import app.deeplink.ScreenNavigator
import app.location.LocationFix
import app.maps.MapStore
import app.nav.NavHelper
import app.paywall.PaywallController
import app.paywall.PaywallSource
import app.recording.ui.ActiveRecordingUiManager
import app.stats2.ResortNames
import androidx.appcompat.widget.PopupMenu

// listenerKind selects which callback this shared listener forwards to. Kind 23 (the active
// recording's menu) is the one the tree builds; the other roles have no branch here.
class RecordScreenListener(
    val listenerKind: Int,
    val delegate: Any
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The delegate must be an ActiveRecordingUiManager whatever listenerKind holds, since this
        // cast throws ClassCastException on the first tap otherwise.
        val manager = delegate as ActiveRecordingUiManager
        val localeHelper = manager.localeHelper
        val fragment = manager.fragment
        when (item.itemId) {
            R.id.record_menu_feedback -> {
                // A null recording service or an empty history leaves resort null, so feedback
                // opens with a null resort name.
                val resort = fragment.recordingService?.resortHistory()?.lastOrNull()
                val resortName = if (resort != null) ResortNames.getDisplayName(resort, localeHelper) else null
                // Without a location fix, feedback gets a null coordinate instead.
                val location = fragment.currentLocation()
                ScreenNavigator.openFeedback(
                    fragment,
                    if (location != null) location.coordinate() else null,
                    resortName
                )
                return true
            }

            R.id.record_menu_trail_maps -> {
                // With no context nothing is shown, yet the tap still counts as handled.
                val context = manager.contextOrNull()
                if (context != null) {
                    val resort = fragment.recordingService?.resortHistory()?.lastOrNull()
                    // Either a non-empty trailMaps list or paper maps in the map store is enough
                    // to navigate. A null resort, or one with neither, goes to the alert.
                    if (resort != null &&
                        (!resort.trailMaps.isNullOrEmpty() || manager.mapStore.hasPaperMaps(resort.id))
                    ) {
                        NavHelper.navigate(fragment, ActionNavToResortMaps(resort.id))
                    } else {
                        // No maps for this resort: show an alert naming it
                        val builder = com.mapbox.common.b_2.c(context, 0, R.string.record_no_trail_maps_title)
                        val message = manager.stringResources.getFormattedString(
                            R.string.record_no_trail_maps_message,
                            if (resort != null) ResortNames.getDisplayName(resort, localeHelper) else "Unknown"
                        )
                        builder.params.message = message
                        com.mapbox.common.b_2.y(builder, android.R.string.ok, null)
                    }
                }
                return true
            }

            R.id.record_menu_premium -> {
                val presenter = fragment.paywallPresenter()
                // The paywall is tagged "record" with the RECORD source, so purchases can be
                // traced to this menu.
                presenter.presentPaywall("record", PaywallSource.RECORD)
                return true
            }

            R.id.record_menu_help -> {
                fragment.supportLauncher().open(fragment.hostActivity(), null)
                return true
            }

            else -> return false
        }
    }
}
