// Stand-in for Mapbox Maps' gestures plugin (com.mapbox.maps.plugin.gestures; Mapbox Maps is not
// served). It keeps which gestures are enabled and the click listeners; a tap or long press on the
// stand-in MapView is turned into the tapped coordinate and handed to the listeners (the first
// that returns true consumes it). Scale gestures are tracked by a platform ScaleGestureDetector.
package com.mapbox.maps.plugin.gestures

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.InteractionType
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.Plugin
import java.util.concurrent.CopyOnWriteArrayList

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

/** The scale gesture in progress, as the app reads its focal point. */
class StandardScaleGestureDetector internal constructor() {
    var isInProgress: Boolean = false
        internal set
    val focalPoint = PointF()
}

class AndroidGesturesManager internal constructor() {
    val standardScaleGestureDetector = StandardScaleGestureDetector()
}

@SuppressLint("ClickableViewAccessibility")
class GesturesPlugin internal constructor(private val mapView: MapView) : Plugin {
    var scrollEnabled = true
    var rotateEnabled = true
    var pitchEnabled = true
        @JvmName("updatePitchEnabled") set
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    var pinchToZoomEnabled = true
    var quickZoomEnabled = true

    private val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    private val longClickListeners = CopyOnWriteArrayList<OnMapLongClickListener>()
    private val manager = AndroidGesturesManager()

    private val taps = GestureDetector(mapView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val pixel = ScreenCoordinate(e.x.toDouble(), e.y.toDouble())
            val point = mapView.mapboxMap.coordinateForPixel(pixel)
            if (clickListeners.any { it.onMapClick(point) }) return true
            mapView.mapboxMap.interactions.dispatch(InteractionType.CLICK, pixel) { }
            return true
        }
        override fun onLongPress(e: MotionEvent) {
            val pixel = ScreenCoordinate(e.x.toDouble(), e.y.toDouble())
            val point = mapView.mapboxMap.coordinateForPixel(pixel)
            if (longClickListeners.any { it.onMapLongClick(point) }) return
            mapView.mapboxMap.interactions.dispatch(InteractionType.LONG_CLICK, pixel) { }
        }
    })

    private val scale = ScaleGestureDetector(mapView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            if (!pinchToZoomEnabled) return false
            manager.standardScaleGestureDetector.isInProgress = true
            return true
        }
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            manager.standardScaleGestureDetector.focalPoint.set(detector.focusX, detector.focusY)
            return true
        }
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            manager.standardScaleGestureDetector.isInProgress = false
        }
    })

    init {
        mapView.setOnTouchListener { _, event ->
            scale.onTouchEvent(event)
            taps.onTouchEvent(event)
        }
    }

    fun getGesturesManager(): AndroidGesturesManager = manager

    /** Allows or stops the pitch (tilt) gesture (as setting [pitchEnabled]). */
    fun setPitchEnabled(enabled: Boolean) {
        pitchEnabled = enabled
    }

    fun addOnMapClickListener(listener: OnMapClickListener) { clickListeners.add(listener) }
    fun removeOnMapClickListener(listener: OnMapClickListener) { clickListeners.remove(listener) }
    fun addOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners.add(listener) }
    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners.remove(listener) }
}

val MapView.gestures: GesturesPlugin get() = getPlugin(Plugin.MAPBOX_GESTURES_PLUGIN_ID)!!
