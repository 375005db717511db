/*
 * Finishes a pitch animation only while controller.pendingPitch still equals this listener's
 * pitch, so a newer request is left alone. A cancelled animation snaps the camera to the pitch,
 * and the animation's end clears pendingPitch.
 */
package app.hillshade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.mapbox.maps.CameraOptions

internal class PitchAnimatorListener(private val controller: MapFragment, private val pitch: Double) :
    AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        if (controller.pendingPitch == pitch) controller.mapboxMap.setCamera(CameraOptions.Builder().pitch(pitch).build())
    }

    override fun onAnimationEnd(animation: Animator) {
        if (controller.pendingPitch == pitch) controller.pendingPitch = null
    }
}
