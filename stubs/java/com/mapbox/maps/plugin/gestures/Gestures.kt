// Stand-in for Mapbox Maps' gestures plugin (com.mapbox.maps.plugin.gestures; Mapbox Maps is not
// served). It keeps which gestures are enabled and the click listeners; a tap or long press on the
// stand-in MapView is turned into the tapped coordinate and handed to the listeners (the first
// that returns true consumes it). Scale gestures are tracked by a platform ScaleGestureDetector.
package com.mapbox.maps.plugin.gestures

import android.annotation.SuppressLint
import android.graphics.PointF
import android.util.Log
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

/** The scale gesture in progress, as the app reads its focal point and the touch event behind it. */
class StandardScaleGestureDetector internal constructor() {
    var isInProgress: Boolean = false
        internal set
    val focalPoint = PointF()

    /** The touch event being handled (its downTime tells one gesture from the next). */
    var motionEvent: MotionEvent? = null
        internal set
}

/** A one-finger move (drag) of the map, with the touch event being handled. */
class MoveGestureDetector internal constructor() {
    var isInProgress: Boolean = false
        internal set

    var motionEvent: MotionEvent? = null
        internal set
}

/** A two-finger vertical drag (tilt); the stand-in does not recognise it, so listeners get no calls. */
class ShoveGestureDetector internal constructor()

/** Told when a move of the map starts, goes on (return true to consume it) and ends. */
interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

/** Told when a pinch (scale) of the map starts, goes on and ends. */
interface OnScaleListener {
    fun onScaleBegin(detector: StandardScaleGestureDetector)
    fun onScale(detector: StandardScaleGestureDetector)
    fun onScaleEnd(detector: StandardScaleGestureDetector)
}

/** Told when a tilt of the map starts, goes on and ends. */
interface OnShoveListener {
    fun onShoveBegin(detector: ShoveGestureDetector)
    fun onShove(detector: ShoveGestureDetector)
    fun onShoveEnd(detector: ShoveGestureDetector)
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

    /** The gesture listeners, told of moves and pinches on the map. */
    val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    val scaleListeners = CopyOnWriteArrayList<OnScaleListener>()
    val shoveListeners = CopyOnWriteArrayList<OnShoveListener>()

    private val move = MoveGestureDetector()
    private var attached = true

    val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    val longClickListeners = CopyOnWriteArrayList<OnMapLongClickListener>()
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
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!scrollEnabled || manager.standardScaleGestureDetector.isInProgress) return false
            move.motionEvent = e2
            if (!move.isInProgress) {
                move.isInProgress = true
                moveListeners.forEach { it.onMoveBegin(move) }
            }
            moveListeners.forEach { it.onMove(move) }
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
            scaleListeners.forEach { it.onScaleBegin(manager.standardScaleGestureDetector) }
            return true
        }
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            manager.standardScaleGestureDetector.focalPoint.set(detector.focusX, detector.focusY)
            scaleListeners.forEach { it.onScale(manager.standardScaleGestureDetector) }
            return true
        }
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            manager.standardScaleGestureDetector.isInProgress = false
            scaleListeners.forEach { it.onScaleEnd(manager.standardScaleGestureDetector) }
        }
    })

    init {
        mapView.setOnTouchListener { _, event ->
            manager.standardScaleGestureDetector.motionEvent = event
            scale.onTouchEvent(event)
            val handled = taps.onTouchEvent(event)
            if (move.isInProgress && (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)) {
                move.isInProgress = false
                move.motionEvent = event
                moveListeners.forEach { it.onMoveEnd(move) }
            }
            handled
        }
    }

    fun getGesturesManager(): AndroidGesturesManager = manager

    /**
     * Whether the plugin no longer serves its map (then [caller], the operation asked for, is
     * logged and skipped). It serves its map until [cleanUp].
     */
    fun isDetached(caller: String): Boolean {
        if (!attached) Log.w("Gestures", "$caller: the gestures plugin is no longer attached to its map")
        return !attached
    }

    /** Stops serving the map (it is destroyed): drops every listener. */
    internal fun cleanUp() {
        attached = false
        moveListeners.clear()
        scaleListeners.clear()
        shoveListeners.clear()
        clickListeners.clear()
        longClickListeners.clear()
    }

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
