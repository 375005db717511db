/*
 * Routes developer options actions by a caseId fixed at construction, so one class serves many
 * rows. d dispatches one-shot actions: season pickers, a re-filter confirmation, a simulation file
 * chooser, a location reset, premium status overrides, model pickers and actions posted to the
 * activity handler. onCheckedChanged writes simulation switches to settings, and onFilePicked
 * stores a chosen document as the simulated GPS source. Ids not matched in d fall through to its
 * else branch, which posts a PostedAction with 1.
 */
package app.account

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.edit
import app.deeplink.PostedAction
import app.deeplink.RecordFabController
import app.dialogs.FragmentDialogListener
import app.library.DialogClickListener
import app.location.LocationUtils
import app.location.UriSource
import app.model.SubscriptionStatus
import app.toggle.CheckedChangeListener
import app.ui.decor.Interceptor
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/**
 * Implements three callback interfaces, and which caseId values are meaningful depends on the
 * method the owner calls.
 */
class DeveloperOptionsListener(private val fragment: DeveloperOptionsFragment, private val caseId: Int): CheckedChangeListener, f0_2<C_2<*>, Any>, Interceptor {

    override fun d(model: C_2<*>, parentView: Any?, view: View) {
        when (caseId) {
            // Ids 1 and 2 open the same season picker but pass handler cases 0 and 1, which either
            // post a SeasonTask or show a highlights popup.
            1 -> {
                fragment.showSeasonPicker(SeasonRangeHandler(fragment, 0))
            }
            2 -> {
                fragment.showSeasonPicker(SeasonRangeHandler(fragment, 1))
            }
            3 -> {
                // Returns without a dialog when the fragment is not attached to a context.
                val context = fragment.context ?: return
                MaterialAlertDialogBuilder(context)
                    .setTitle("Re-filter all activities?")
                    .setMessage("Replays every activity's raw GPS through the current filter. May take a while and will overwrite existing run/lift detection.")
                    .setPositiveButton("Re-filter", FragmentDialogListener(10, fragment))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            4 -> {
                val context = fragment.context ?: return
                // Lists only the .csv names under the simulation assets folder, sorted. Any
                // failure is logged and yields an empty list, so the dialog still opens.
                val files = try {
                    fragment.requireContext().assets.list("simulation")?.filter { it.endsWith(".csv") }?.sorted() ?: emptyList()
                } catch (exception: Exception) {
                    Ze.d_2.a.d(exception, "Failed to list simulation assets")
                    emptyList()
                }
                // A fixed last entry is appended, so with assets a.csv and b.txt the items are
                // a.csv at index 0 and the device pick entry at index 1. Index files.size is
                // always that entry.
                val items = (files + "Pick from device…").toTypedArray()
                MaterialAlertDialogBuilder(context)
                    .setTitle("Select GPS Data File")
                    .setItems(items, DialogClickListener(files, fragment, 17))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            6 -> {
                // The fragment's view supplies both the reset context and the snackbar anchor, and
                // without it nothing happens.
                val rootView = fragment.view ?: return
                LocationUtils.reset(rootView.context)
                Snackbar.make(rootView, "Done! \ud83d\udc4d", Snackbar.LENGTH_SHORT).show()
            }
            8 -> {
                // Passing null clears the override, while ids 9 to 16, except 13, each force one
                // subscription status.
                fragment.slopesSettings.setPremiumStatusOverrideMode(null)
            }
            9 -> {
                fragment.slopesSettings.setPremiumStatusOverrideMode(SubscriptionStatus.SUBSCRIBED)
            }
            10 -> {
                fragment.slopesSettings.setPremiumStatusOverrideMode(SubscriptionStatus.TRIAL)
            }
            11 -> {
                fragment.slopesSettings.setPremiumStatusOverrideMode(SubscriptionStatus.TEMPORARY)
            }
            12 -> {
                fragment.slopesSettings.setPremiumStatusOverrideMode(SubscriptionStatus.UPCOMING)
            }
            14 -> {
                fragment.slopesSettings.setPremiumStatusOverrideMode(SubscriptionStatus.EXPIRED)
            }
            15 -> {
                fragment.slopesSettings.setPremiumStatusOverrideMode(SubscriptionStatus.CHECKING_FOR_RENEWAL)
            }
            16 -> {
                fragment.slopesSettings.setPremiumStatusOverrideMode(SubscriptionStatus.NEVER)
            }
            17 -> {
                // The cast throws if the hosting activity is not a RecordFabController, and the
                // action runs later through the handler rather than inline.
                val activity = fragment.requireActivity() as RecordFabController
                activity.handler.post(PostedAction(activity, false, "dev_options", 2))
            }
            // Ids 18 and 19 open the same model picker and differ only in the DataSyncer case
            // passed.
            18 -> {
                fragment.showModelPicker(DataSyncer(fragment, 1))
            }
            19 -> {
                fragment.showModelPicker(DataSyncer(fragment, 0))
            }
            else -> {
                val activity = fragment.requireActivity() as RecordFabController
                activity.handler.post(PostedAction(activity, false, "dev_options", 1))
            }
        }
    }

    /**
     * Switch callback: id 5 writes its preference key directly, while the other ids go through
     * settings properties.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        when (caseId) {
            5 -> {
                fragment.viewModel.settings.sharedPreferences.edit {
                    putBoolean("pref_use_real_time_simulated_locations", isChecked)
                }
            }
            // Turning friend simulation on also turns own simulation on, and the else branch turns
            // friend simulation off when own simulation is turned off. Through these switches,
            // friend simulation never stays on alone.
            7 -> {
                fragment.viewModel.settings.run {
                    useSimulatedFriendLocations = isChecked
                    if (isChecked) {
                        useSimulatedLocations = true
                    }
                }
            }
            else -> {
                fragment.viewModel.settings.run {
                    useSimulatedLocations = isChecked
                    if (!isChecked) {
                        useSimulatedFriendLocations = false
                    }
                }
            }
        }
    }

    /**
     * Values that are not a Uri are ignored.
     */
    override fun onFilePicked(uri: Any?) {
        if (uri is Uri) {
            val context = fragment.context ?: return
            try {
                // Asks to keep read access to the document beyond this session. If that fails, the
                // error is logged and the source is still saved.
                context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (exception: Throwable) {
                Ze.d_2.a.n(exception, "Failed to take persistable permission for $uri")
            }
            fragment.saveSimulatedGpsSource(UriSource(uri.toString()))
        }
    }
}
