/*
 * Binds route or summary data to the map host. It first updates or removes the icon annotation,
 * then stops if the same data instance is already focused under the same id. Otherwise it stores
 * the data, bearing and target, hands the data's actions to the annotation controller, and focuses
 * the camera. A single point or explicit target gives a camera position, while two or more bound
 * points give a fit. Both paths pass 12 to focus.
 */
package app.map3

// The rest of MapEntry (issue8b, session 7), verbatim: the route/summary entry's data binding
// uses another version's presenter state (routeState, and annotation members iconLocation,
// updateIconView, iconView, annotationManager, actions).

import app.activity.MapData
import com.zalmetix.slopes.location.LocationCoordinate2D

class MapEntryParked(private val mapController: MapHostPresenter) {
    private var target: CameraTarget? = null
    private var bearing: Double? = null

    /**
     * Falls back to 0.0 when no route state is bound.
     */
    fun targetBearing(): Double {
        return mapController.routeState?.idealHeading ?: 0.0
    }

    fun bindData(
        id: String?,
        data: MapData,
        bearing: Double?,
        target: CameraPosition?,
        icon: LocationCoordinate2D?
    ) {
        val mapController = mapController
        val iconController = mapController.annotationController
        if (!this.isActive) {
            return
        }
        // The icon is handled before the duplicate check, so icon changes still apply when the
        // focus does not.
        if (icon != null) {
            iconController.iconLocation = icon
            iconController.updateIconView()
        } else {
            iconController.iconView?.let {
                iconController.annotationManager.removeViewAnnotation(it)
            }
            iconController.iconView = null
            iconController.iconLocation = null
        }
        // Same data instance already focused on the same id: nothing to refocus
        if (mapController.routeState === data && mapController.focusId == id) {
            return
        }
        mapController.routeState = data
        this.bearing = bearing
        this.target = target
        iconController.actions = data.mappableActions
        val bounds = data.bounds
        // An empty bounds list uses the data's center, and a one-point list uses that point.
        val fallback = bounds.firstOrNull() ?: data.center
        // For one point with no target given, the result is a position at that point, with 4.0 and
        // 0.0 as the further arguments. Three points instead produce a CameraFit with the passed
        // bearing and the data's ideal heading.
        if (bounds.count() < 2) {
            val targetFocus = this.target ?: CameraPosition(fallback, 4.0, 0.0)
            MapHostPresenter.focus(mapController, id, targetFocus, 12)
        } else {
            val targetFocus = CameraFit(
                bounds,
                bearing,
                data.idealHeading
            )
            MapHostPresenter.focus(mapController, id, targetFocus, 12)
        }
    }
}
