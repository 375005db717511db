// Parked from app/recording4/RecordFragmentTask.kt (session 8): the kinds nothing constructs (1 recentres
// the camera through another record-screen shape: uiManager/cameraMode/switchCameraMode; else asks for
// background location). Verbatim.
// import app.recording.ui.CameraMode
//		    1 -> {
//		        val uiManager = fragment.uiManager
//		        // Switches to FOLLOWING only from POINTING with follow enabled and a location fix.
//		        // If those first conditions hold but there is no fix, nothing changes. Otherwise
//		        // the zoom is reset.
//		        if (uiManager != null && uiManager.cameraMode == CameraMode.POINTING && uiManager.followEnabled) {
//		            val service = uiManager.fragment.recordingService
//		            if (service != null && service.hasLocationFix()) {
//		                uiManager.switchCameraMode(CameraMode.FOLLOWING)
//		            }
//		        } else {
//		            fragment.navigator?.resetZoom()
//		        }
//		        Unit
//		    }
//
//		    else -> {
//		        fragment.permissionLauncher.launch(arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"))
//		        Unit
//		    }
