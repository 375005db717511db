/*
 * A zero-argument function whose caseIndex picks one of three actions on the given RecordFragment.
 * Case 0 builds and returns a ResortSearchPresenter from the fragment's view models and services.
 * Case 1 handles a location press by changing the tracking mode or centering the map. Any other
 * index launches the background-location permission request. Every case except 0 returns Unit.
 */
package app.recording

import app.resort.ResortSearchPresenter
import app.recording.ui.ActiveRecordingUiManager
import app.recording.ui.TrackingMode
import com.zalmetix.slopes.ui.record.RecordFragment

class RecordFragmentTask(
    private val receiver: RecordFragment,
    private val caseIndex: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val fragment = receiver
                return ResortSearchPresenter(
                    viewModel = fragment.mapSearchViewModel(),
                    authNavigator = fragment.authNavigator(),
                    slopesSettings = fragment.getSlopesSettings(),
                    locationProvider = fragment.getViewModel2().locationProvider,
                    shareDirector = fragment.shareDirector,
                    languageManager = fragment.languageManager,
                )
            }
            1 -> {
                val fragment = receiver
                val ui: ActiveRecordingUiManager? = fragment.recordingUi
                // The map is centered when there is no UI, when the mode is not POINTING or when
                // the UI is not listening. If the UI is pointing and listening but no recording is
                // running, nothing happens.
                if (
                    ui != null &&
                    ui.getLocationTrackingMode2() == TrackingMode.POINTING &&
                    ui.listening
                ) {
                    val service = ui.fragment.recordingService
                    val recording = service != null && service.isRecording()
                    if (recording) {
                        ui.setLocationTrackingMode(TrackingMode.FOLLOWING)
                    }
                } else {
                    fragment.mapCallbacks()?.centerOnLocation()
                }
            }
            else -> receiver.permissionLauncher.launch(arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"))
        }
        return Unit
    }

}
