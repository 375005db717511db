/*
 * Camera follow mode that shows a recording's data and the live position marker on the map.
 * updateFollowTarget is the entry point: it updates the marker, then re-focuses only when the data
 * or focus changed. Before calling resolveTarget, it stores the zoom cap and the fallback target
 * that resolveTarget reads. targetBearing feeds the base class's bearing alignment from the loaded
 * data.
 */
package app.slopes.map

import app.activity2.RunMapData
import com.zalmetix.slopes.location.LocationCoordinate2D

internal class LocationFollowMode(owner: MapHostController) : CameraFollowMode(owner) {
    /**
     * Falls back to bearing 0 while no data is loaded.
     */
    override fun targetBearing(): Double = (owner.dataLoader ?: return 0.0).bearing
    val owner2: MapHostController = owner
    var zoom: Double? = null
    var pendingTarget: CameraTarget? = null

    /** Camera target for [data]: a fit when it has several points, otherwise a point. */
    fun resolveTarget(data: RunMapData): CameraTarget {
        val points = data.coordinates
        // With one point the camera centres on it at zoom 4, and with none it uses data.center,
        // unless a stored target overrides both.
        if (points.size < 2) {
            return pendingTarget ?: CameraAt(points.firstOrNull() ?: data.center, 4.0, 0.0)
        }
        // Two or more points are fitted with the stored zoom cap, which may be null, and the
        // data's bearing.
        return CameraFit(points, zoom, data.bearing)
    }

    fun updateFollowTarget(
        s: String?, data: RunMapData, maxZoom: Double?, target: CameraAt?, p: LocationCoordinate2D?,
    ) {
        val featureOverlay = owner2.activityOverlay
        // An inactive mode changes neither the marker nor the camera.
        if (!isActive) return
        // A null position removes the marker view from the annotation manager and clears both the
        // stored view and location.
        if (p == null) {
            val view = featureOverlay.currentMarkerView
            if (view != null) {
                featureOverlay.annotationManager.removeViewAnnotation(view)
            }
            featureOverlay.currentMarkerView = null
            featureOverlay.currentLocation = null
        } else {
            featureOverlay.currentLocation = p
            featureOverlay.updateCurrentMarker()
        }
        // Re-render only when the recording or the view changed.
        if (owner2.dataLoader !== data || owner2.focusId == null || owner2.focusId != s) {
            owner2.dataLoader = data
            this.zoom = maxZoom
            this.pendingTarget = target
            featureOverlay.setActions(data.actions)
            owner2.focusOn(s, resolveTarget(data))
        }
    }
}
