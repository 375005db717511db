package app.slopes.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CameraAnimationListener(
    private val requestId: Int,
    private val host: MapHostController,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
    /**
     * Compares against the request id captured when the animation started.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Only persist the camera if no newer camera move has started since.
        if (requestId == host.focusVersion) {
            host.focusId?.let { host.mapHostContext.saveFocus(it, host.mapboxMap.cameraState) }
        }
        // Runs even when the camera state is not saved.
        onEnd()
    }
}
