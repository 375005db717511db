/*
 * Drives a Mapbox map that shows the overlay's activity layers plus two coordinate markers drawn
 * as view annotations. Construction can switch off the map's ornaments and disable the gestures
 * plugin, then builds the MapActionsOverlay that owns the layer styling. Callers set
 * primaryCoordinate or secondaryCoordinate and call the matching draw method once the base
 * controller reports ready. onStyleLoaded refreshes the overlay and rebuilds the markers whenever
 * a style finishes loading, and fitCameraBounds moves or animates the camera to frame a set of
 * coordinates.
 */
package app.map

import android.graphics.Rect
import android.util.Size
import android.view.View
import app.maps.layers.AbstractMapStyleController
import app.maps.layers.LiftColor
import app.maps.layers.SlopesEventListener
import app.maps.layers.Visibility
import app.mapping.gestures.FallbackDetector
import app.mapping.persistence.MapSupport
import app.model.DarkMapStyle
import app.model.SatelliteMapStyle
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.map.annotation.AnnotationBorderIconView
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.plugin.animation.flyTo

class LocationMapView(
    mapView: MapView,
    map: MapboxMap,
    listener: SlopesEventListener,
    extra: Boolean,
    colors: LiftColor = LiftColor(2131100511, 2131100512),
    minZoomColorRes: Int = 2131100513,
    maxZoomColorRes: Int = 2131100518,
) : AbstractMapStyleController(mapView, map, listener) {

    /**
     * Position of the primary marker; drawPrimaryMarker returns without doing anything while this
     * is null.
     */
    var primaryCoordinate: LocationCoordinate2D? = null
    /**
     * Annotation view for the primary marker; null means the next draw inflates a new view instead
     * of moving this one.
     */
    var primaryMarker: View? = null
    var secondaryCoordinate: LocationCoordinate2D? = null
    var secondaryMarker: View? = null

    /**
     * While true, fitCameraBounds ignores every call that does not pass force.
     */
    var boundsLocked = false

    init {
        // With extra false, each ornament flag is switched off and the gestures plugin is
        // disabled; each block rebuilds the options only if its flag is still on.
        if (!extra) {
            (MapSupport.getGesturesPlugin(mapView) as FallbackDetector).let {
                if (it.mapOptions.compass) {
                    it.mapOptions = it.mapOptions.toBuilder().apply { compass = false }.build()
                }
            }
            (MapSupport.getGesturesPlugin(mapView) as FallbackDetector).let {
                if (it.mapOptions.scaleBar) {
                    it.mapOptions = it.mapOptions.toBuilder().apply { scaleBar = false }.build()
                }
            }
            (MapSupport.getGesturesPlugin(mapView) as FallbackDetector).setEnabled(false)
            (MapSupport.getGesturesPlugin(mapView) as FallbackDetector).let {
                if (it.mapOptions.attribution) {
                    it.mapOptions = it.mapOptions.toBuilder().apply { attribution = false }.build()
                }
            }
            (MapSupport.getGesturesPlugin(mapView) as FallbackDetector).let {
                if (it.mapOptions.logo) {
                    it.mapOptions = it.mapOptions.toBuilder().apply { logo = false }.build()
                }
            }
            (MapSupport.getGesturesPlugin(mapView) as FallbackDetector).let {
                if (it.mapOptions.zoomControls) {
                    it.mapOptions = it.mapOptions.toBuilder().apply { zoomControls = false }.build()
                }
            }
            (MapSupport.getGesturesPlugin(mapView) as FallbackDetector).let {
                if (it.mapOptions.rotate) {
                    it.mapOptions = it.mapOptions.toBuilder().apply { rotate = false }.build()
                }
            }
        }
        mapView.lifecyclePlugin().setEnabled(true)
    }

    /**
     * Kotlin runs initializers in declaration order, so this overlay is created after the init
     * block and does not exist while the ornaments are changed. Its callback hands each layer id
     * and location to setupStyleController.
     */
    val controller = MapActionsOverlay(
        this,
        { layerId, location -> setupStyleController(layerId, location) },
        colors,
        minZoomColorRes = minZoomColorRes,
        maxZoomColorRes = maxZoomColorRes,
    ).apply {
        setContoursVisibility(Visibility.MUTED)
    }

    val layerIds = listOf(DarkMapStyle, SatelliteMapStyle)

    /**
     * The base categorisation runs first, so muting and hiding symbols are applied after it.
     */
    override fun categorizeLayers(isReady: Boolean) {
        super.categorizeLayers(isReady)
        setVisibility(Visibility.MUTED)
        setSymbolVisibility(Visibility.HIDDEN)
    }

    /**
     * The overlay refreshes its layers before any marker work. When isReady is true, both markers
     * are drawn or moved. Otherwise each existing marker view is removed and its reference
     * dropped, so a fresh view is inflated, and it is redrawn at once only if the base ready flag
     * is already set.
     */
    override fun onStyleLoaded(style: Style, isReady: Boolean) {
        controller.refreshLayers(isReady)
        if (isReady) {
            drawPrimaryMarker()
            drawSecondaryMarker()
        } else {
            // Re-create the markers so they are placed again on the new style.
            val primary = primaryCoordinate
            if (primary != null) {
                primaryMarker?.let(mapView.viewAnnotationManager::removeViewAnnotation)
                primaryMarker = null
                primaryCoordinate = null
                primaryCoordinate = primary
                if (ready) {
                    drawPrimaryMarker()
                }
            }
            val secondary = secondaryCoordinate
            if (secondary != null) {
                secondaryMarker?.let(mapView.viewAnnotationManager::removeViewAnnotation)
                secondaryMarker = null
                secondaryCoordinate = null
                secondaryCoordinate = secondary
                if (ready) {
                    drawSecondaryMarker()
                }
            }
        }
    }

    override fun onCleared() {}

    /**
     * Does nothing without secondaryCoordinate. The first call inflates a centred annotation view
     * and colours it; later calls only move that view, so colours and icon are set once per view.
     */
    fun drawSecondaryMarker() {
        val coordinate = secondaryCoordinate ?: return
        if (secondaryMarker == null) {
            val locationMarkerColor =
                context.getColor(2131100770)
            val labelColor =
                context.getColor(2131101315)
            secondaryMarker = (addViewAnnotation(
                coordinate, 2131558772, ViewAnnotationAnchor.CENTER, 0.4f
            ) as AnnotationBorderIconView).apply {
                // Receives the marker colour after withAlpha() and the unchanged marker colour.
                setColors(
                    locationMarkerColor.withAlpha(),
                    locationMarkerColor
                )
                setIcon(2131231572, labelColor)
            }
        } else {
            updateViewAnnotationLocation(
                requireNotNull(secondaryMarker), coordinate
            )
        }
    }

    /**
     * Same flow as drawSecondaryMarker, with its own colour and icon resources.
     */
    fun drawPrimaryMarker() {
        val coordinate = primaryCoordinate ?: return
        if (primaryMarker == null) {
            val locationMarkerColor =
                context.getColor(2131100817)
            val labelColor =
                context.getColor(2131101315)
            primaryMarker = (addViewAnnotation(
                coordinate, 2131558772, ViewAnnotationAnchor.CENTER, 0.4f
            ) as AnnotationBorderIconView).apply {
                setColors(
                    locationMarkerColor.withAlpha(),
                    locationMarkerColor
                )
                setIcon(2131231540, labelColor)
            }
        } else {
            updateViewAnnotationLocation(
                requireNotNull(primaryMarker), coordinate
            )
        }
    }

    /**
     * Frames bounds with the given bearing and padding. Returns early when boundsLocked is set and
     * force is false; animate picks flyTo over setCamera for the resulting camera.
     */
    fun fitCameraBounds(
        center: LocationCoordinate2D?,
        bounds: List<LocationCoordinate2D>,
        bearing: Double,
        size: Size,
        padding: Rect,
        force: Boolean,
        animate: Boolean,
    ) {
        if (boundsLocked && !force) {
            return
        }
        val onGot: (CameraOptions) -> Unit = { camera ->
            if (animate) mapboxMap.flyTo(camera) else mapboxMap.setCamera(camera)
        }
        // A single coordinate defines no area, so the camera centres on it at a fixed zoom of 4.
        if (bounds.size < 2) {
            val cameraForCoordinates = CameraOptions.Builder()
                .center(bounds.first().toPoint())
                .zoom(4.0)
                .build()
            onGot(cameraForCoordinates)
            return
        }
        // Mapbox fits all points asynchronously and passes the camera to onGot; the two nulls
        // leave max zoom and offset unset. EdgeInsets takes top, left, bottom, right, so Rect(left
        // 10, top 20, right 30, bottom 40) becomes insets 20, 10, 40, 30.
        mapboxMap.cameraForCoordinates(
            bounds.map { it.toPoint() },
            CameraOptions.Builder()
                .bearing(bearing)
                .build(),
            EdgeInsets(padding.top.toDouble(), padding.left.toDouble(), padding.bottom.toDouble(), padding.right.toDouble()),
            null,
            null,
            onGot
        )
    }

}
