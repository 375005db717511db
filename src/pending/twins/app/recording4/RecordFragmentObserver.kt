/*
 * Routes updates to the record fragment by kind: kind 0 takes a ResortStatus, and every other kind
 * takes an ActivityEvent. An active resort either starts recording handling on the bound service
 * or is parked in pendingResort. A StatusChange2 goes, in order, to the fragment's active or
 * inactive callback, the status bar, the UI manager's view transitions, and finally
 * fragment.invalidate. A ServiceConnected event only attaches the service to the UI manager.
 */
package app.recording4

import app.activities.ActivityEvent
import app.activities.ServiceConnected
import app.activities.StatusChange2
import app.deeplink.ActiveResort
import app.deeplink.ResortStatus
import app.recording.ui.ActiveRecordingUiManager
import app.records.RecordingState
import com.zalmetix.slopes.ui.record.RecordFragment

class RecordFragmentObserver(
    private val fragment: RecordFragment,
    private val kind: Int
) : (Any?) -> Unit {
	override operator fun invoke(p1: Any?) {
		when (kind) {
		    0 -> {
		        // A value of another type throws ClassCastException here.
		        val status = p1 as ResortStatus
		        // Statuses other than ActiveResort are ignored.
		        if (status is ActiveResort) {
		            val service = fragment.recordingService
		            if (service != null) {
		                fragment.onRecordingStarted(status, service)
		            } else {
		                // With no bound service, the resort is kept on the fragment rather than
		                // dropped.
		                fragment.pendingResort = status
		            }
		        }
		    }

		    else -> {
		        // Any event other than StatusChange2 or ServiceConnected passes through without
		        // effect.
		        val event = p1 as ActivityEvent
		        val isStatusChange = event is StatusChange2
		        if (isStatusChange) {
		            // STARTING, RECORDING and RECORDING_PAUSED count as active, and every other
		            // state, INACTIVE included, as inactive. Both calls are skipped while no
		            // service is bound.
		            when ((event as StatusChange2).state) {
		                RecordingState.STARTING,
		                RecordingState.RECORDING,
		                RecordingState.RECORDING_PAUSED -> {
		                    val service = fragment.recordingService
		                    if (service != null) {
		                        fragment.onRecordingActive(service, true)
		                    }
		                }
		                else -> {
		                    val service = fragment.recordingService
		                    if (service != null) {
		                        fragment.onRecordingInactive(service, true)
		                    }
		                }
		            }
		        }

		        val statusBar = fragment.statusBar
		        if (statusBar != null && isStatusChange) {
		            when ((event as StatusChange2).state) {
		                // Only INACTIVE and STARTING change the status bar; the recording and
		                // paused states leave it as it is.
		                RecordingState.INACTIVE -> statusBar.showIdle(true)
		                RecordingState.STARTING -> statusBar.showStarting(true)
		                else -> Unit
		            }
		        }

		        val uiManager = fragment.uiManager
		        if (uiManager != null) {
		            // The manager's own fragment reference supplies the navigator and service used
		            // below.
		            val managerFragment = uiManager.fragment
		            if (isStatusChange) {
		                when ((event as StatusChange2).state) {
		                    RecordingState.STARTING -> {
		                        uiManager.enterRecordingMode(true)
		                        managerFragment.navigator?.showLocation(
		                            managerFragment.recordingService?.recentLocations()?.lastOrNull()
		                        )
		                        // STARTING shows the active buttons and shared views and hides the
		                        // paused ones, passing false where the other states pass true. The
		                        // active buttons are then disabled.
		                        uiManager.transitionViews(uiManager.activeButtons() + uiManager.sharedViews(), uiManager.pausedButtons(), false)
		                        for (button in uiManager.activeButtons()) {
		                            button?.isEnabled = false
		                        }
		                        uiManager.refreshStats()
		                    }
		                    RecordingState.RECORDING_PAUSED -> {
		                        uiManager.enterRecordingMode(true)
		                        managerFragment.navigator?.showLocation(
		                            managerFragment.recordingService?.recentLocations()?.lastOrNull()
		                        )
		                        // Paused is the mirror of recording: the paused buttons and shared
		                        // views are shown, and the active buttons are hidden.
		                        uiManager.transitionViews(uiManager.pausedButtons() + uiManager.sharedViews(), uiManager.activeButtons(), true)
		                        uiManager.refreshStats()
		                    }
		                    RecordingState.RECORDING -> {
		                        uiManager.enterRecordingMode(true)
		                        managerFragment.navigator?.showLocation(
		                            managerFragment.recordingService?.recentLocations()?.lastOrNull()
		                        )
		                        uiManager.transitionViews(uiManager.activeButtons() + uiManager.sharedViews(), uiManager.pausedButtons(), true)
		                        uiManager.refreshStats()
		                    }
		                    RecordingState.INACTIVE -> {
		                        uiManager.exitRecordingMode(true)
		                        // Hides all three button groups along with the stats panel, then
		                        // disposes the timer, stats and location subscriptions.
		                        ActiveRecordingUiManager.switchViews(
		                            emptyList(),
		                            uiManager.activeButtons() + uiManager.pausedButtons() + uiManager.sharedViews(),
		                            true,
		                            listOf(managerFragment.binding?.statsPanel)
		                        )
		                        uiManager.timerSubscription?.dispose()
		                        uiManager.statsSubscription?.dispose()
		                        uiManager.locationSubscription?.dispose()
		                        val navigator = managerFragment.navigator
		                        if (navigator != null) {
		                            // The overlay's location and track are cleared one at a time,
		                            // with a redraw after each, so no marker or track stays on the
		                            // map.
		                            val overlay = navigator.overlay
		                            overlay.currentLocation = null
		                            overlay.redraw()
		                            overlay.track = null
		                            overlay.redraw()
		                        }
		                    }
		                    else -> Unit
		                }
		            } else if (event is ServiceConnected) {
		                val service = managerFragment.recordingService
		                if (service != null) {
		                    uiManager.attachService(service)
		                }
		            }
		        }

		        if (isStatusChange) {
		            // Runs after every other step, and only for status changes.
		            fragment.invalidate()
		        }
		    }
		}
	}
}
