package app.recording4

import app.profile.ResortSearchPresenter
import app.recording.ui.CameraMode
import com.zalmetix.slopes.ui.record.RecordFragment

/**
 * kind 0 builds a ResortSearchPresenter, 1 recentres the camera, and any other value requests
 * background location. Each returns Unit except kind 0.
 */
class RecordFragmentTask(
    private val fragment: RecordFragment,
    private val kind: Int
) : () -> Any {
	override operator fun invoke(): Any {
		return when (kind) {
		    0 -> ResortSearchPresenter(
		        fragment.repository,
		        fragment.recordingManager,
		        fragment.unitFormatter,
		        fragment.viewModel.dataSource,
		        fragment.shareDirector,
		        fragment.languageManager
		    )

		    1 -> {
		        val uiManager = fragment.uiManager
		        // Switches to FOLLOWING only from POINTING with follow enabled and a location fix.
		        // If those first conditions hold but there is no fix, nothing changes. Otherwise
		        // the zoom is reset.
		        if (uiManager != null && uiManager.cameraMode == CameraMode.POINTING && uiManager.followEnabled) {
		            val service = uiManager.fragment.recordingService
		            if (service != null && service.hasLocationFix()) {
		                uiManager.switchCameraMode(CameraMode.FOLLOWING)
		            }
		        } else {
		            fragment.navigator?.resetZoom()
		        }
		        Unit
		    }

		    else -> {
		        fragment.permissionLauncher.launch(arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"))
		        Unit
		    }
		}
	}
}
