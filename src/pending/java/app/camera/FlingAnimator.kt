/*
 * Holds the scroller, frame callback and position state for a camera fling, and lets a caller
 * cancel it. Stopping finishes the scroller, unregisters the frame callback, clears the flag and
 * then notifies onFlingEnd.
 */
package app.camera

import android.content.Context
import android.view.Choreographer
import android.widget.OverScroller
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import app.maps.CameraDelegate

/**
 * Drives fling animations of the map camera with an [OverScroller],
 * stepping frames through the [Choreographer].
 */
class FlingAnimator(context: Context, mapCameraManagerDelegate: MapboxMap, listener: ColorName?) {

    var onFlingStart: FlingAction? = null
    // Invoked when fling ends
    var onFlingEnd: FlingAction? = null

    val cameraDelegate: CameraDelegate = mapCameraManagerDelegate

    val listener: ColorName? = listener

    val scroller = OverScroller(context)

    val choreographer: Choreographer = Choreographer.getInstance()

    var currentX = 0
    var currentY = 0
    var lastCoordinate = ScreenCoordinate(0.0, 0.0)
    var lastFrameTime: Long = -1
    /**
     * Guards stopFling, so repeated stop calls do nothing after the first.
     */
    var flinging = false

    var isTracking = false

    var isLocked = false

    val frameCallback = FlingFrameCallback(this)

    /**
     * Stop this animation.
     */
    fun stopFling() {
        // Without this check, stopping an idle animator would still fire onFlingEnd.
        if (flinging) {
            scroller.forceFinished(true)
            // Removing the callback stops any frame already posted from running after the fling
            // has ended.
            choreographer.removeFrameCallback(frameCallback)
            flinging = false
            onFlingEnd?.invoke()
        }
    }
}
