/*
 * Wraps a Mapbox map view as a static slope map. Gestures are disabled unless UI setup is skipped.
 * A contour action layer, created in init with muted contours, draws the actions, and
 * locationManager exposes it. User and home markers are view annotations. They are built from
 * stored coordinates by showUserMarker and showHomeMarker, which create a view once and only move
 * it on later calls. onStyleLoaded updates the layer's style and then redraws or rebuilds both
 * markers. fitCamera frames one point or a set of coordinates, and boundsLocked can hold the
 * camera unless the call forces it.
 */
package app.map2

import android.graphics.Rect
import android.util.Size
import android.view.View
import app.color.ColorTools
import app.db.DispatchFunction
import app.export.LambdaFunction
import app.geometry.point
import app.hillshade.MapStateListener
import app.hillshade.MapStyleSpec
import app.hillshade.SlopesMapController
import app.hillshade.Visibility
import app.lambda.DispatchLambda
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.map.annotation.AnnotationBorderIconView
import com.google.android.gms.internal.measurement.F1_2
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.plugin.gestures.gestures
import terrain.DemService

class MapFragment(
    mapView: MapView,
    map: MapboxMap,
    listener: MapStateListener,
    demService: DemService,
    skipUiSetup: Boolean,
    style: MapStyleSpec = MapStyleSpec(R.color.color_lift, 2131100512),
    highlightColorRes: Int = R.color.color_draw_line,
    inactiveColorRes: Int = R.color.color_inactive_lift
) : SlopesMapController(mapView, map, listener, demService) {

    val locationManager: ContourActionsLayer

    /**
     * While true, fitCamera ignores any call that is not forced.
     */
    var boundsLocked = false

    /** Zoomed in to 7 or more (DispatchFunction kind 4 flips it when the zoom crosses 7). */
    var isZoomedIn = false

    fun layerController(): ContourActionsLayer = locationManager

    /** The user and home markers show only while zoomed in; [animated] fades them. */
    fun updateVisibility(animated: Boolean) {
        // The views are only faded out, not removed, so their annotations stay in place.
        val alpha = if (isZoomedIn) 1f else 0f
        for (view in listOfNotNull(userMarkerView, homeMarkerView)) {
            if (animated) view.animate().alpha(alpha) else view.alpha = alpha
        }
    }

    init {
        // All gestures are turned off, which leaves the map movable only by code.
        if (!skipUiSetup) {
            mapView.gestures.scrollEnabled = false
            mapView.gestures.rotateEnabled = false
            mapView.gestures.pitchEnabled = false
            mapView.gestures.doubleTapToZoomInEnabled = false
            mapView.gestures.doubleTouchToZoomOutEnabled = false
            mapView.gestures.pinchToZoomEnabled = false
            mapView.gestures.quickZoomEnabled = false
        }
        F1_2.n(mapView).g(true)
        val layer = ContourActionsLayer(
            this,
            DispatchLambda(13, this),
            liftColors = style,
            activeColor = highlightColorRes,
            inactiveColor = inactiveColorRes
        )
        val visibility = Visibility.MUTED
        // The contour layers are rebuilt only when the visibility actually changes.
        if (layer.contourVisibility != visibility) {
            layer.contourVisibility = visibility
            layer.updateContourLayers()
        }
        locationManager = layer
        listOf(MapStyleWinter.WINTER, MapStyleSatellite.SATELLITE)
    }

    var userCoordinate: LocationCoordinate2D? = null
    var homeCoordinate: LocationCoordinate2D? = null

    var userMarkerView: View? = null
    var homeMarkerView: View? = null

    override fun onVisibilityChanged(isVisible: Boolean) {
        // The layer is muted and symbols are hidden whatever isVisible is.
        super.onVisibilityChanged(isVisible)
        applyVisibility(Visibility.MUTED)
        applySymbolVisibility(Visibility.HIDDEN)
    }

    override fun onReady() {
    }

    override fun onDestroy() {
        locationManager.contourOpacity = null
    }

    fun showUserMarker() {
        val coordinate = userCoordinate
        // Without a coordinate nothing is drawn, and an existing view stays where it is.
        if (coordinate != null) {
            val markerView = userMarkerView
            // The first call inflates and tints the annotation. Later calls only move it to the
            // new coordinate.
            if (markerView == null) {
                val context = this.context
                val color = context.getColor(R.color.integration_disconnect_background)
                val iconColor = context.getColor(R.color.integration_disconnect_text)
                val view = addViewAnnotation(coordinate, R.layout.view_annotation_border_icon, ViewAnnotationAnchor.CENTER, 0.4f)
                val iconView = view as AnnotationBorderIconView
                iconView.tintBorderAndBackground(ColorTools.derivedColor(color), color)
                iconView.setIconResourceAndTint(R.drawable.ic_marker_user_finish, iconColor)
                userMarkerView = view
                return
            }
            updateViewAnnotation(markerView, coordinate)
        }
    }

    fun showHomeMarker() {
        val coordinate = homeCoordinate
        if (coordinate != null) {
            val markerView = homeMarkerView
            if (markerView == null) {
                val context = this.context
                val color = context.getColor(2131100812)
                val iconColor = context.getColor(R.color.integration_disconnect_text)
                val view = addViewAnnotation(coordinate, R.layout.view_annotation_border_icon, ViewAnnotationAnchor.CENTER, 0.4f)
                val iconView = view as AnnotationBorderIconView
                iconView.tintBorderAndBackground(ColorTools.derivedColor(color), color)
                iconView.setIconResourceAndTint(R.drawable.ic_marker_home_start, iconColor)
                homeMarkerView = view
                return
            }
            updateViewAnnotation(markerView, coordinate)
        }
    }

    fun fitCamera(
        center: LocationCoordinate2D?,
        bounds: List<LocationCoordinate2D>,
        bearing: Double,
        parentSize: Size,
        padding: Rect,
        force: Boolean,
        animated: Boolean
    ) {
        if (boundsLocked && !force) {
            return
        }
        val animator = DispatchFunction(animated, this, 4)
        // For fewer than two coordinates the camera centres on the first one at zoom 4.
        if (bounds.size < 2) {
            val cameraOptions = CameraOptions.Builder()
                .center(bounds.first().point)
                .zoom(4.0)
                .build()
            animator.invoke(cameraOptions)
        } else {
            val points = bounds.map { it.point }
            val cameraOptions = CameraOptions.Builder()
                .bearing(bearing)
                .build()
            // The Rect sides are reordered into EdgeInsets order: top, left, bottom, right.
            val edgeInsets = EdgeInsets(
                padding.top.toDouble(),
                padding.left.toDouble(),
                padding.bottom.toDouble(),
                padding.right.toDouble()
            )

            // The camera that fits all the points with the given bearing and insets is computed
            // asynchronously, and the result is handed to the animator.
            mapboxMap.cameraForCoordinates(
                points,
                cameraOptions,
                edgeInsets,
                null,
                null,
                { LambdaFunction(27, animator)(it) }
            )
        }
    }

    override fun onStyleLoaded(style: Style, force: Boolean) {

        locationManager.updateStyle(force)
        // With force, the existing views are moved, or created if there are none.
        if (force) {
            showHomeMarker()
            showUserMarker()
        } else {
            // Otherwise each stored marker loses its view and is drawn again from its kept
            // coordinate. Nothing is drawn if the style is not ready yet.
            homeCoordinate?.let { coord ->
                homeMarkerView?.let {
                    mapView.viewAnnotationManager.removeViewAnnotation(it)
                }
                homeMarkerView = null
                homeCoordinate = null
                homeCoordinate = coord
                if (styleReady) {
                    showHomeMarker()
                }
            }
            userCoordinate?.let { coord ->
                userMarkerView?.let {
                    mapView.viewAnnotationManager.removeViewAnnotation(it)
                }
                userMarkerView = null
                userCoordinate = null
                userCoordinate = coord
                if (styleReady) {
                    showUserMarker()
                }
            }
        }
    }
}
