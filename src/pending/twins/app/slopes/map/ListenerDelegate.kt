/*
 * Routes map listener callbacks to whatever listener owner.layerStyles holds at the moment of each
 * call. Most callbacks go through delegate() and are silently dropped when that listener is not an
 * AnnotatedMapListener. Elevation, loading, clear, dismiss and location taps use the base listener
 * directly. Two callbacks do their own work first: clearing saves the camera under the current
 * focus, and dismissing stops any running camera animation.
 */
package app.slopes.map

import app.map.layers.AnnotatedMapListener
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.OnlineFriend

/** Forwards listener callbacks to [owner.layerStyles], resolving the target per call rather than capturing it. */
class ListenerDelegate(private val owner: MapHostController) : AnnotatedMapListener {
    /**
     * Null both when no listener is set and when the set listener lacks the annotated interface,
     * which turns every delegated call into a no-op.
     */
    fun delegate(): AnnotatedMapListener? = owner.layerStyles as? AnnotatedMapListener
    override fun onFeatureTapped(id: String, d: LocationCoordinate2D) { delegate()?.onFeatureTapped(id, d) }
    /**
     * Sent to any listener, not only annotated ones.
     */
    override fun onElevationChanged(d: Double) { owner.layerStyles?.onElevationChanged(d) }
    override fun onAreaSelected(list: ArrayList<Any>, list1: ArrayList<Any>, d: LocationCoordinate2D?) { delegate()?.onAreaSelected(list, list1, d) }
    /**
     * The camera state is stored before the listener hears of the clear, so the saved position is
     * the one shown at that moment; nothing is saved without a focus id.
     */
    override fun onCleared() {
        val id = owner.focusId
        if (id != null) owner.mapHostContext.saveFocus(id, owner.mapboxMap.cameraState)
        owner.layerStyles?.onCleared()
    }

    override fun onDismissed() {
        // The animation is cancelled and its reference cleared before focusVersion is incremented
        // and the listener is told.
        owner.cameraAnimation?.cancel()
        owner.cameraAnimation = null
        owner.focusVersion++
        owner.layerStyles?.onDismissed()
    }

    override fun onFriendTapped(friend: OnlineFriend, d: LocationCoordinate2D) { delegate()?.onFriendTapped(friend, d) }
    /**
     * Reports false when no listener is set.
     */
    override fun onLocationTapped(s: String, d: LocationCoordinate2D): Boolean = owner.layerStyles?.onLocationTapped(s, d) ?: false
    override fun onFeatureLongPressed(id: String, d: LocationCoordinate2D) { delegate()?.onFeatureLongPressed(id, d) }
    override fun onFeatureSelected(id: String, d: LocationCoordinate2D) { delegate()?.onFeatureSelected(id, d) }
    override fun onFeatureDeselected(id: String, d: LocationCoordinate2D) { delegate()?.onFeatureDeselected(id, d) }
    override fun onLoadingChanged(z: Boolean) { owner.layerStyles?.onLoadingChanged(z) }
    /**
     * Null when no annotated listener is present, not a zoom of zero.
     */
    override fun currentZoom(): Double? = delegate()?.currentZoom()
    override fun onRefresh() { delegate()?.onRefresh() }
    override fun onCoordinateTapped(d: LocationCoordinate2D) { delegate()?.onCoordinateTapped(d) }

    override fun onItemSelected(id: String, d: LocationCoordinate2D) { delegate()?.onItemSelected(id, d) }
    override fun onItemDeselected(id: String, d: LocationCoordinate2D) { delegate()?.onItemDeselected(id, d) }
    override fun onItemHovered(id: String, d: LocationCoordinate2D) { delegate()?.onItemHovered(id, d) }
}
