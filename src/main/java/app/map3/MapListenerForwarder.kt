/*
 * Relays map events from the host's map to `host.locationProvider`. Annotation and tap events
 * reach the provider only if it also implements `AnnotationListener`; otherwise they are dropped.
 * Two events also change host state first: camera idle saves the camera state, and a load failure
 * cancels the pending animation.
 */
package app.map3

import app.map.MapSpot
import app.map4.AnnotationListener
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

class MapListenerForwarder(private val host: MapHostPresenter) : AnnotationListener {
    /**
     * Returns null whenever the provider is absent or is not an `AnnotationListener`.
     */
    override fun currentInset(): MapInset? = annotationTarget()?.currentInset()

    override fun onReady() {
        host.locationProvider?.onReady()
    }

    override fun onSourceChanged(s: String?, type: String) {
        host.locationProvider?.onSourceChanged(s, type)
    }

    override fun onLocationChanged(d: LocationCoordinate2D?) {
        host.locationProvider?.onLocationChanged(d)
    }

    override fun onCameraIdle() {
        val id = host.focusId
        // The camera state is saved under the focused id before the provider hears of the idle
        // camera; nothing is saved when no entry is focused.
        if (id != null) host.mapContext.saveCameraState(id, host.mapboxMap.cameraState)
        host.locationProvider?.onCameraIdle()
    }

    override fun onCameraChanged(r: MapSpot?) {
        host.locationProvider?.onCameraChanged(r)
    }

    override fun onVisibilityChanged(z: Boolean) {
        host.locationProvider?.onVisibilityChanged(z)
    }

    override fun onLoadFailed() {
        val pending = host.cameraAnimation
        pending?.cancel()
        host.cameraAnimation = null
        // Bumping the counter means a `CameraSettleListener` made for an earlier move sees a
        // mismatched generation if it ends later, so it skips saving that move's camera state.
        host.moveCounter++
        host.locationProvider?.onLoadFailed()
    }

    override fun onZoomChanged(d: Double) {
        host.locationProvider?.onZoomChanged(d)
    }

    /**
     * The cast is redone on every event, so a provider swapped on the host takes effect at once.
     */
    private fun annotationTarget(): AnnotationListener? = host.locationProvider as? AnnotationListener

    override fun onPinTapped(d: LocationCoordinate2D, id: String) {
        annotationTarget()?.onPinTapped(d, id)
    }

    override fun onAmenityTapped(d: LocationCoordinate2D, id: String) {
        annotationTarget()?.onAmenityTapped(d, id)
    }

    override fun onAnnotationDragged(d: LocationCoordinate2D, id: String) {
        annotationTarget()?.onAnnotationDragged(d, id)
    }

    override fun onMarkerTapped(d: LocationCoordinate2D, id: String) {
        annotationTarget()?.onMarkerTapped(d, id)
    }

    override fun onMarkerLongPressed(d: LocationCoordinate2D, id: String) {
        annotationTarget()?.onMarkerLongPressed(d, id)
    }

    override fun onDismiss() {
        annotationTarget()?.onDismiss()
    }

    override fun onCalloutTapped(d: LocationCoordinate2D, id: String) {
        annotationTarget()?.onCalloutTapped(d, id)
    }

    override fun onFriendTapped(d: LocationCoordinate2D, id: String) {
        annotationTarget()?.onFriendTapped(d, id)
    }

    override fun onFriendMoved(friend: OnlineFriend, d: LocationCoordinate2D) {
        annotationTarget()?.onFriendMoved(friend, d)
    }

    override fun onCoordinateTapped(d: LocationCoordinate2D?, s: String?): Boolean {
        // With no provider, a tap counts as not handled.
        return host.locationProvider?.onCoordinateTapped(d, s) ?: false
    }
}
