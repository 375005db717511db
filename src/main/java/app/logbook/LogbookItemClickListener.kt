package app.logbook

import android.view.View
import app.activities.completeRecording
import app.deeplink.HomeScreen
import app.logging.Logger3
import app.records.RecordingState as RecordingStatus
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.google.android.gms.internal.measurement.A1_2
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.LogbookRecordingItem_
import com.zalmetix.slopes.ui.logbook.LogbookSeasonItem_
import logbook.ActionNavToSummary
import kotlinx.coroutines.launch

// Result, model click and menu click handlers of the logbook screen, selected by type (kinds 11, 13, 19,
// 23, 25 and 26 are built; the other kinds wait in LogbookItemClickListener.2.kt)
class LogbookItemClickListener(
    private val fragment: LogbookFragment,
    private val type: Int
) : g0<F_2<*>, Any?> {

    override fun c(item: F_2<*>, data: Any?, view: View) {
        when (type) {
            // A season's item: the season's summary (the first commit's ActionRow(seasonId, true),
            // the logbook's season-summary action).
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
            19 -> (fragment.uiCoordinator as HomeScreen).navigateToRecord()
            // The header's search icon: the logbook search (its destination's pinned number).
            23 -> A1_2.D(fragment, 2131361920)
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
            // button's handler saves and completes (the first commit's else of these kinds).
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
                        // backup before it leaves the recording UNSAVED. (Discarding first, as the
                        // first commit did, would delete the log there is to save.)
                        service.setState(RecordingStatus.STARTING)
                        service.serviceScope.launch { service.completeRecording(false) }
                    }
                }
            }
        }
    }
}
