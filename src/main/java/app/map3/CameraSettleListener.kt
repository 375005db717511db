/*
 * When a camera animation ends, this saves the focused entry's camera state only if no newer move
 * has started since. It always runs the callback afterwards.
 */
package app.map3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CameraSettleListener(
        private val generation: Int,
        private val host: MapHostPresenter,
        private val callback: () -> Unit,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (generation == host.moveCounter) host.focusId?.let {
            host.mapContext.saveCameraState(it, host.mapboxMap.cameraState)
        }
        callback()
    }
}
