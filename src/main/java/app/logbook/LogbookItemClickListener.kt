package app.logbook

import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.edit
import app.result.ResultCallback
import app.health.HealthConnectRepository
import app.highlights.HighlightsPopupDialogFragment
import app.activities.completeRecording
import app.altitude.UiHelper
import app.deeplink.HomeScreen
import app.sync.GoogleIdTokenParser
import app.logging.Logger3
import app.records.RecordingState as RecordingStatus
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.google.android.gms.internal.measurement.A1_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem_
import com.zalmetix.slopes.ui.logbook.LogbookSeasonItem_
import com.zalmetix.slopes.ui.logbook.LogbookTripItem_
import com.zalmetix.slopes.ui.logbook.LogbookUpcomingTripItem_
import com.zalmetix.slopes.ui.highlights.HighlightsBannerItem_
import logbook.ActionNavToSummary
import kotlinx.coroutines.launch

// Result, model click and menu click handlers of the logbook screen, selected by type (kinds 1-6,
// 9, 11-14, 16, 19, 20, 22-26 and result kind 0 are built; the other kinds have no branch here)
class LogbookItemClickListener(
    private val fragment: LogbookFragment,
    private val type: Int
) : ResultCallback<Any?>, g0<EpoxyModel<*>, Any?>, PopupMenu.OnMenuItemClickListener {

    /** For type 0, the result is the list of picked file URIs. */
    override fun onResult(result: Any?) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = result as List<Uri>
                val context = fragment.context
                // A detached fragment has no context, so the result is dropped.
                if (context != null) {
                    fragment.bulkImporter.importFiles(context, fragment.view, uris)
                }
            }
        }
    }

    /**
     * Each type maps to one banner or row action. Types 2, 4, 6, 20 and 22 write a preference flag
     * and then reload the onboarding settings so the banner state refreshes.
     */
    override fun c(item: EpoxyModel<*>, data: Any?, view: View) {
        when (type) {
            // The highlights banner: the popup offering the banner's review.
            1 -> {
                val activity = fragment.activity
                if (activity != null) {
                    HighlightsPopupDialogFragment.createFragment((item as HighlightsBannerItem_).type())
                        .show(activity.supportFragmentManager, null)
                }
            }
            2 -> {
                val viewModel = fragment.viewModel
                viewModel.slopesSettings.sharedPreferences.edit {
                    putBoolean("pref_can_show_google_fit_migration_logbook_message", false)
                }
                viewModel.updateSettings()
            }
            // Same dismissal as type 2, followed by the Health Connect availability check, which
            // continues in LogbookAction type 0.
            3 -> {
                val viewModel = fragment.viewModel
                viewModel.slopesSettings.sharedPreferences.edit {
                    putBoolean("pref_can_show_google_fit_migration_logbook_message", false)
                }
                viewModel.updateSettings()
                viewModel.healthConnectManager.handleAvailabilityStatus(fragment.context, LogbookAction(fragment, 0))
            }
            4 -> {
                val viewModel = fragment.viewModel
                viewModel.slopesSettings.sharedPreferences.edit {
                    putBoolean("pref_can_show_health_connect_update_message", false)
                }
                viewModel.updateSettings()
            }
            5 -> HealthConnectRepository.openHealthAppInStore(fragment.context)
            9 -> {
                // These casts assume that the listener's type matches the Epoxy item class it is
                // attached to.
                val tripId = (item as LogbookUpcomingTripItem_).trip().id
                A1_2.E(fragment, ActionNavToUpcomingTrip(tripId))
            }
            12 -> {
                val tripId = (item as LogbookTripItem_).trip().trip.id
                A1_2.E(fragment, ActionNavToPastTrip(tripId))
            }
            // A season's item: the season's summary (the logbook's season-summary action).
            11 -> {
                val seasonId = (item as LogbookSeasonItem_).season().id
                A1_2.E(fragment, LogbookFragmentDirections.actionNavToSeasonSummary(seasonId, true))
            }
            // A day's row: the day's summary of all its recordings (the logbook's global action,
            // as the logbook destination has no action of its own to the summary).
            13 -> {
                val activityIds = (item as LogbookRecordingItem_).recordings().map { it.id }.toTypedArray()
                A1_2.E(fragment, ActionNavToSummary(activityIds))
            }
            6 -> {
                val viewModel = fragment.viewModel
                viewModel.slopesSettings.sharedPreferences.edit {
                    putBoolean("pref_can_show_onboarding_tips", false)
                }
                viewModel.updateSettings()
            }
            16 -> {
                val context = fragment.context
                if (context != null) {
                    // Only the dialog is shown here. Background access is not requested directly.
                    if (!GoogleIdTokenParser.hasBackgroundLocationPermission(context)) {
                        UiHelper.showLocationPermissionDialog(context, null)
                    }
                }
            }
            20 -> {
                val viewModel = fragment.viewModel
                viewModel.slopesSettings.sharedPreferences.edit {
                    putBoolean("pref_can_show_onboarding_tips", false)
                }
                viewModel.updateSettings()
            }
            22 -> {
                val viewModel = fragment.viewModel
                viewModel.slopesSettings.sharedPreferences.edit {
                    putBoolean("pref_insta360_event_banner_dismissed", true)
                }
                viewModel.updateSettings()
            }
            19 -> (fragment.uiCoordinator as HomeScreen).navigateToRecord()
            24 -> {
                // Popup menu for adding an activity
                val context = view.context
                // Types 24 and 14 are paired: the popup's menu clicks come back to onMenuItemClick
                // through a type 14 listener.
                val popup = PopupMenu(context, view)
                popup.menuInflater.inflate(R.menu.logbook_add_activity, popup.menu)
                popup.setOnMenuItemClickListener(LogbookItemClickListener(fragment, 14))
                popup.show()
            }
            // The header's search icon: the logbook search (its destination's pinned number).
            23 -> A1_2.D(fragment, R.id.logbookSearchFragment)
            25 -> {
                val service = (fragment.viewModel.uiCoordinator as HomeScreen).recordingService
                if (service != null) {
                    val status = service.state
                    // Discarding only applies to the INACTIVE_WITH_UNFINISHED state. Other states
                    // are logged and left untouched.
                    if (status != RecordingStatus.INACTIVE_WITH_UNFINISHED) {
                        Logger3.instance.log("No unfinished recording to discard. status=$status")
                    } else {
                        Logger3.instance.log("Discard unfinished recording from banner")
                        service.discardRecording()
                        service.finishService()
                    }
                }
            }
            // The banner's primary button: the recording becomes UNSAVED, which the record
            // button's handler saves and completes.
            26 -> {
                // recordingStarted (the record button's startPending) is set before the status
                // check, so it is set even when there is nothing to recover; it keeps the record
                // screen from opening for the STARTING below.
                val homeScreen = fragment.viewModel.uiCoordinator as HomeScreen
                homeScreen.startPending = true
                val service = homeScreen.recordingService
                if (service != null) {
                    val status = service.state
                    if (status != RecordingStatus.INACTIVE_WITH_UNFINISHED) {
                        Logger3.instance.log("No unfinished recording to recover for save. status=$status")
                    } else {
                        Logger3.instance.log("Recover unfinished recording for save")
                        // Recovery moves to STARTING, then ends the recording, which writes the
                        // backup before it leaves the recording UNSAVED. (Discarding first
                        // would delete the log there is to save.)
                        service.setState(RecordingStatus.STARTING)
                        service.serviceScope.launch { service.completeRecording(false) }
                    }
                }
            }
        }
    }

    /**
     * Returns true only for the three known items, so other menu ids are left unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Import
            R.id.logbook_add_import -> {
                fragment.importLauncher.launch("*/*")
                true
            }
            // Record
            R.id.logbook_add_record -> {
                A1_2.E(fragment, ActionNavToRecord())
                true
            }
            // Manual entry
            R.id.resortSearchContent -> {
                A1_2.D(fragment, R.id.action_nav_to_create_manual)
                true
            }
            else -> false
        }
    }
}
