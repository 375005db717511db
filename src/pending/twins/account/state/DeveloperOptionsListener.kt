/*
 * One listener type serves every row of the developer options screen, and action picks its
 * behavior. Clicks pick date ranges or seasons, confirm a re-filter, choose a simulation GPS file,
 * clear simulated locations, force a subscription status, or post a deferred home-screen action.
 * Toggles write the simulation settings. onUriPicked stores a device file as the GPS source.
 */
package account.state

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.edit
import alerts.DialogParams
import app.altitude.DialogClickListener
import app.altitude.SimulatedLocationManager
import app.altitude.UriSource
import app.core3.ResultCallback
import app.deeplink.DeferredRunnable
import app.deeplink.HomeScreen
import app.epoxy.carousel.BooleanListener
import app.model.SubscriptionStatus
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import dialogs.AlertDialogBuilder
import listeners.ListItemClickListener
import logging.Logger3

class DeveloperOptionsListener(
    private val fragment: DeveloperOptionsFragment,
    // Index of the developer option this instance handles.
    private val action: Int
) : ResultCallback<Any?>, g0<F_2<*>, Any>, BooleanListener {

    /**
     * Appended after the asset names, so it is always the last entry in the file list.
     */
    private val pickGpsFile = "Pick from device\u2026"

    override fun onUriPicked(uri: Any?) {
        // A null result returns without changing the source; a non-null value that is not a Uri
        // makes the cast throw.
        val uri = uri as Uri? ?: return
        val context = fragment.context ?: return

        // Taking persistable read permission keeps the file usable across restarts; a failure is
        // only logged and the source is still set.
        try {
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (e: Throwable) {
            Logger3.warn(e, "Failed to take persistable permission for $uri")
        }

        fragment.setSimulatedGpsSource(UriSource(uri.toString()))
    }

    override fun c(model: F_2<*>, holder: Any?, view: View?) {
        when (action) {
            1 -> {
                // Actions 1 and 2 differ only in the handler action: 0 posts to the home screen
                // and 1 opens the highlights popup.
                fragment.pickDateRange(DateRangeHandler(fragment, 0))
            }
            2 -> {
                fragment.pickDateRange(DateRangeHandler(fragment, 1))
            }
            3 -> {
                val context = fragment.context ?: return
                AlertDialogBuilder(context, 0).apply {
                    val dialogParams = params as DialogParams
                    dialogParams.title = "Re-filter all activities?"
                    dialogParams.message = "Replays every activity's raw GPS through the current filter. May take a while and will overwrite existing run/lift detection."
                    dialogParams.positiveText = "Re-filter"
                    // Confirming runs DialogClickListener action 9; cancelling just dismisses the
                    // dialog.
                    dialogParams.positiveListener = DialogClickListener(fragment, 9)
                    setNegativeButton(android.R.string.cancel, null)
                }.show()
            }
            4 -> {
                val context = fragment.context ?: return
                // Only .csv names under the simulation assets are listed, in sorted order. A null
                // listing or an exception gives an empty list, so the dialog still offers the
                // device entry.
                val assets = try {
                    val names = fragment.resources.assets.list("simulation")
                        ?.filter { it.endsWith(".csv") }
                        ?.sorted()
                    names ?: emptyList()
                } catch (e: Exception) {
                    Logger3.error(e, "Failed to list simulation assets")
                    emptyList()
                }
                val items: Array<CharSequence> =
                    (assets + pickGpsFile).toTypedArray()
                AlertDialogBuilder(context, 0).apply {
                    (params as DialogParams).title = "Select GPS Data File"
                    // The listener receives the asset list along with the items, and the device
                    // entry sits right after the assets.
                    setItems(items, ListItemClickListener(8, assets, fragment))
                    setNegativeButton(android.R.string.cancel, null)
                }.show()
            }
            6 -> {
                val view = fragment.view
                // Without a view nothing is cleared and no message is shown.
                if (view != null) {
                    SimulatedLocationManager.clearSimulatedLocations(view.context)
                    // -1: short display duration
                    Z6.k_2.h(view, "Done! \uD83D\uDC4D", -1).i()
                }
            }
            8 -> {
                // Actions 8 to 16, skipping 13, force a fixed status, and action 8 passes null.
                fragment.subscriptionViewModel().setSubscriptionStatus(null)
            }
            9 -> {
                fragment.subscriptionViewModel().setSubscriptionStatus(SubscriptionStatus.SUBSCRIBED)
            }
            10 -> {
                fragment.subscriptionViewModel().setSubscriptionStatus(SubscriptionStatus.TRIAL)
            }
            11 -> {
                fragment.subscriptionViewModel().setSubscriptionStatus(SubscriptionStatus.TEMPORARY)
            }
            12 -> {
                fragment.subscriptionViewModel().setSubscriptionStatus(SubscriptionStatus.UPCOMING)
            }
            14 -> {
                fragment.subscriptionViewModel().setSubscriptionStatus(SubscriptionStatus.EXPIRED)
            }
            15 -> {
                fragment.subscriptionViewModel().setSubscriptionStatus(SubscriptionStatus.CHECKING_FOR_RENEWAL)
            }
            16 -> {
                fragment.subscriptionViewModel().setSubscriptionStatus(SubscriptionStatus.NEVER)
            }
            17 -> {
                val screen = fragment.v0() as HomeScreen
                // Actions 17 and the fallback post the same DeferredRunnable except for its last
                // argument, 2 here and 1 below.
                screen.handler.post(DeferredRunnable(screen, false, "dev_options", 2))
            }
            18 -> {
                // Actions 18 and 19 map to SeasonHandler 1 and 0 in that reversed order.
                fragment.pickSeason(SeasonHandler(fragment, 1))
            }
            19 -> {
                fragment.pickSeason(SeasonHandler(fragment, 0))
            }
            else -> {
                // Every unlisted action lands here, including 13, 5 and 7, although 5 and 7 are
                // otherwise handled as toggles.
                val screen = fragment.v0() as HomeScreen
                screen.handler.post(DeferredRunnable(screen, false, "dev_options", 1))
            }
        }
    }

    /**
     * The toggles keep one rule: friend simulation implies own simulation. Turning friends on also
     * turns own on, and turning own off also turns friends off.
     */
    override fun onToggled(isChecked: Boolean) {
        val settings = fragment.viewModel.slopesSettings
        when (action) {
            5 -> {
                // This key is written directly, with no setter, and StateUpdater reads the same
                // key.
                settings.sharedPreferences.edit { putBoolean("pref_use_real_time_simulated_locations", isChecked) }
            }
            7 -> {
                settings.setUseSimulatedFriendLocations(isChecked)
                if (isChecked) {
                    settings.setUseSimulatedLocations(true)
                }
            }
            else -> {
                // Every action other than 5 and 7 is treated as the main simulated-locations
                // switch.
                settings.setUseSimulatedLocations(isChecked)
                if (!isChecked) {
                    settings.setUseSimulatedFriendLocations(false)
                }
            }
        }
    }
}
