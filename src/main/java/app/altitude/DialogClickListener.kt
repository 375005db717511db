/*
 * Routes a dialog button click to one of several screens, chosen by the integer type given at
 * construction, with target cast to the class that type expects. Each branch calls into that
 * screen's view model or helper: resuming a recording, stopping beacon tracking, deleting a trip
 * and moving to the logbook, starting a re-filter task, saving the offline-map update policy or
 * deleting the account. The which argument is read only by the offline-maps branch.
 */
package app.altitude

import androidx.navigation.ActionOnlyNavDirections
import librarymembers.*
import account.state.DeveloperOptionsHandler
import app.account.OfflineMapsSettingsHandler
import app.account.OfflineMapsSettingsViewModel
import android.content.DialogInterface
import app.account.manage.DeleteAccountViewModel
import app.beacon.BeaconTracker
import app.deeplink.MainNavigator
import app.map.layers.TaskSuspendLambda
import app.records.DownloadOverCellular as MeteredPolicy
import app.meltavio.MeltaVioDialogFragment
import app.meltavio.MeltaVioViewModel
import app.recording.RecordFragmentTask
import app.recording.ui.ActiveRecordingUiManager
import app.sos.ui.SosDialogFragment
import app.trip.ui.BoundCallback
import app.trip.ui.TripStateAction
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.google.android.gms.internal.measurement.A1_2

/** Several anonymous [DialogInterface.OnClickListener] instances across different classes. */
class DialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // A type with no branch does nothing; a target whose class does not match its type throws
        // ClassCastException at the cast.
        when (type) {
            // RecordFragmentTask: invoke the callback
            0 -> (target as RecordFragmentTask).invoke()

            // ActiveRecordingUiManager: resume the current recording
            5 -> (target as ActiveRecordingUiManager).resumeRecording()

            // MeltaVioDialogFragment: stop the beacon plugin
            4 -> {
                val plugin = (target as MeltaVioDialogFragment).viewModel.beaconPlugin
                plugin.stopTracking()
            }

            // SosDialogFragment: call q0()
            7 -> (target as SosDialogFragment<*>).q0()

            // CraftTripFragment: delete the trip and go to the logbook (through the logbook's global action)
            8 -> (target as CraftTripFragment).let { fragment ->
                val viewModel = fragment.viewModel
                viewModel.runWithState(TripStateAction(viewModel, 6))
                (fragment.uiCoordinator as MainNavigator).navigateTo(
                    R.id.navigation_trip_planner_graph,
                    ActionOnlyNavDirections(R.id.action_global_nav_to_logbook),
                    R.id.navigation_trip_planner_stop_search_resort
                )
            }

            // DeveloperOptionsFragment: show a snackbar and run the re-filter task
            9 -> (target as DeveloperOptionsFragment).let { fragment ->
                fragment.view?.let {
                    // The snackbar is shown only when the fragment still has a view; the task
                    // below starts either way.
                    Z6.k_2.h(it, "Re-filter started…", -1).i()
                }
                val source = Ac.j_2.a(Bc.e_2.w_2, TaskSuspendLambda(fragment, null, 14))
                val scheduler = Ya.f.b
                La.c_2.b(scheduler, "scheduler is null")
                val mainScheduler = Ga.b_2.a()
                val observer = Na.d_2(
                    1,
                    BoundCallback(DeveloperOptionsHandler(fragment, 2), 14),
                    BoundCallback(DeveloperOptionsHandler(fragment, 3), 15)
                )
                // The subscription is built inside try so failures surface one way: a
                // NullPointerException passes through unchanged, and any other throwable is handed
                // to A1_2.J and rethrown wrapped in a NullPointerException whose cause is the
                // original.
                try {
                    val downstream: Fa.l_2 = Ra.i_2(observer, mainScheduler)
                    val parent = Ra.k_2(downstream, source)
                    downstream.b(parent)
                    val task = scheduler.b(parent)
                    Ka.c_2.h(parent.x, task)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    A1_2.J(e)
                    val error = NullPointerException("subscribeActual failed")
                    error.initCause(e)
                    throw error
                }
            }

            // OfflineMapsSettingsFragment: persist the chosen auto-update policy
            10 -> (target as OfflineMapsSettingsFragment).let { fragment ->
                fragment.viewModel.let { vm ->
                    val policy = when (which) {
                        // which is the chosen item's index: 0 selects UNMETERED, 1 ALWAYS, and any
                        // other value, including a negative button code, NEVER.
                        0 -> MeteredPolicy.UNMETERED
                        1 -> MeteredPolicy.ALWAYS
                        else -> MeteredPolicy.NEVER
                    }
                    val preferences = vm.slopesSettings.sharedPreferences
                    val editor = preferences.edit()
                    // The policy's rawValue, not its ordinal, is stored, so the saved preference
                    // keeps its meaning only while those raw values stay the same.
                    editor.putInt("pref_offline_maps_auto_updates", policy.rawValue)
                    // apply writes to disk asynchronously, so the dispatch below may run before
                    // the value is persisted, though in-memory reads already see it.
                    editor.apply()
                    vm.dispatch(OfflineMapsSettingsHandler(vm, 3))
                }
            }

            // DeleteAccountFragment: trigger the account deletion flow
            12 -> (target as DeleteAccountFragment).let { fragment ->
                fragment.viewModel.deleteAccount()
            }

        }
    }
}
