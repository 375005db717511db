/*
 * A callback whose caseIndex decides how a value from one of several streams changes
 * RecordFragment. Case 0 reduces a search state into the map search view model. Case 1 submits a
 * recording request. Case 2 starts a feature-link recording or defers it. Any other index reacts
 * to recording state events in a fixed order: the service is bound or its state applied, the
 * resort sheet helper is updated, the recording UI is rebuilt and the fragment is invalidated.
 * Each case casts `it` without a check, so a value of the wrong type throws.
 */
package app.recording

import app.deeplink.FeatureLink
import app.deeplink.RecordingEvent
import app.recording.coroutines.RecordingStateEvent
import app.recording.coroutines.RecordingStateIdle
import app.recording.coroutines.RecordingStatusChanged
import app.recording.ui.ActiveRecordingUiManager
import app.model.RecordingState
import app.navigation.RecordingRequest
import app.reducer.SearchStateReducer
import app.ui.Disposables
import com.zalmetix.slopes.databinding.FragmentRecordBinding
import com.zalmetix.slopes.ui.record.RecordFragment
import android.view.View

class RecordStateObserver(
    private val receiver: RecordFragment,
    private val caseIndex: Int,
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = receiver
                val state = it as RecordState
                fragment.mapSearchViewModel().setState(SearchStateReducer(state, 19))
            }
            1 -> {
                // Only true submits a request, and false does nothing.
                if (it as Boolean) {
                    val fragment = receiver
                    fragment.getRecordingRequests().submit(RecordingRequest())
                }
            }
            2 -> {
                val event = it as RecordingEvent
                // Recording events that are not FeatureLink are ignored.
                if (event is FeatureLink) {
                    val fragment = receiver
                    val service = fragment.recordingService
                    if (service != null) {
                        fragment.showRecordingStarted(event, service)
                    } else {
                        // With no service connected yet, the link is kept in pendingRecording
                        // instead of being dropped.
                        fragment.pendingRecording = event
                    }
                }
            }
            else -> {
                val fragment = receiver
                val event = it as RecordingStateEvent

                if (event is RecordingStatusChanged) {
                    // STARTING, RECORDING and RECORDING_PAUSED bind the service, and every other
                    // target state applies the state instead. Both branches are skipped when
                    // recordingService is null.
                    when (event.to) {
                        RecordingState.STARTING,
                        RecordingState.RECORDING,
                        RecordingState.RECORDING_PAUSED,
                        -> {
                            val service = fragment.recordingService
                            if (service != null) {
                                fragment.bindRecordingService(service, true)
                            }
                        }
                        else -> {
                            val service = fragment.recordingService
                            if (service != null) {
                                fragment.applyRecordingState(service, true)
                            }
                        }
                    }
                }

                val helper = fragment.resortSheetHelper
                // INACTIVE pauses the helper and STARTING starts it. Other states leave it as it
                // is, as does a missing helper.
                if (helper != null && event is RecordingStatusChanged) {
                    when (event.to) {
                        RecordingState.INACTIVE -> helper.pause(true)
                        RecordingState.STARTING -> helper.start(true)
                        else -> Unit
                    }
                }

                val ui = fragment.recordingUi
                if (ui != null) {
                    val f = ui.fragment
                    if (event is RecordingStatusChanged) {
                        when (event.to) {
                            RecordingState.STARTING -> {
                                ui.showActiveLayout(true)
                                // The last recorded location is passed on, or null when there is
                                // no service or the location list is empty.
                                f.mapCallbacks()?.showRecordedLocation(f.recordingService?.locations()?.lastOrNull())
                                // Unlike RECORDING, STARTING passes false to showViews and then
                                // disables each recording button, skipping null entries, before
                                // refreshControls runs.
                                ui.showViews(ui.recordingControls() + ui.commonControls(), ui.pausedControls(), false)
                                for (button in ui.recordingControls()) {
                                    button?.isEnabled = false
                                }
                                ui.refreshControls()
                            }
                            RecordingState.RECORDING_PAUSED -> {
                                ui.showActiveLayout(true)
                                f.mapCallbacks()?.showRecordedLocation(f.recordingService?.locations()?.lastOrNull())
                                // The paused state swaps the visible sets: paused and common
                                // controls are shown and recording controls are hidden.
                                ui.showViews(ui.pausedControls() + ui.commonControls(), ui.recordingControls(), true)
                                ui.refreshControls()
                            }
                            RecordingState.RECORDING -> {
                                ui.showActiveLayout(true)
                                f.mapCallbacks()?.showRecordedLocation(f.recordingService?.locations()?.lastOrNull())
                                ui.showViews(ui.recordingControls() + ui.commonControls(), ui.pausedControls(), true)
                                ui.refreshControls()
                            }
                            RecordingState.INACTIVE -> {
                                ui.showIdleLayout(true)
                                val start = emptyList<View>()
                                // All three control groups are hidden and none are shown. The
                                // record controls from the binding are passed as an extra list,
                                // which holds null when the binding is null.
                                val stop = ui.recordingControls() + ui.pausedControls() + ui.commonControls()
                                val binding = f.binding as FragmentRecordBinding?
                                ActiveRecordingUiManager.toggleViews(start, stop, true, listOf(binding?.recordControls))
                                // Each subscription is disposed only if present, and the fields
                                // keep their references after disposal.
                                ui.locationUpdates?.let { Disposables.dispose(it) }
                                ui.statsUpdates?.let { Disposables.dispose(it) }
                                ui.timerUpdates?.let { Disposables.dispose(it) }
                                val mapHost = f.mapCallbacks()
                                if (mapHost != null) {
                                    val overlay = mapHost.locationOverlay
                                    overlay.recordedLocation = null
                                    overlay.redraw()
                                    // Both overlay locations are cleared, with a redraw after
                                    // each, so the overlay no longer draws a recorded or previous
                                    // point.
                                    overlay.previousLocation = null
                                    overlay.redraw()
                                }
                            }
                            else -> {
                            }
                        }
                    } else if (event is RecordingStateIdle) {
                        // An idle event only attaches the current service to the UI, and only when
                        // one is connected.
                        val service = f.recordingService
                        if (service != null) {
                            ui.attachService(service)
                        }
                    }
                }

                if (event is RecordingStatusChanged) {
                    // Invalidation runs only for status changes, after the service, helper and UI
                    // updates above.
                    fragment.invalidate()
                }
            }
        }
    }

}
