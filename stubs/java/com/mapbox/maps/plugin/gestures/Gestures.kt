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

/** The scale gesture in progress, as the app reads its focal point and touch event. */
class StandardScaleGestureDetector internal constructor() {
    var isInProgress: Boolean = false
        internal set
    val focalPoint = PointF()
    /** The touch event the gesture is at (its downTime tells one touch sequence from the next). */
    var motionEvent: MotionEvent? = null
        internal set
}

/** A one-finger drag (move) or two-finger vertical drag (shove) in progress. */
class MoveGestureDetector internal constructor() {
    var isInProgress: Boolean = false
        internal set
    var motionEvent: MotionEvent? = null
        internal set
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMoveEnd(detector: MoveGestureDetector)
}

interface OnScaleListener {
    fun onScaleBegin(detector: StandardScaleGestureDetector)
    fun onScaleEnd(detector: StandardScaleGestureDetector)
}

interface OnShoveListener {
    /** A two-finger drag step; true consumes it. */
    fun onShove(detector: MoveGestureDetector): Boolean
    /** A two-finger rotate or pitch step of the scale gesture. */
    fun onRotateOrPitch(detector: StandardScaleGestureDetector)
}

class AndroidGesturesManager internal constructor() {
    val standardScaleGestureDetector = StandardScaleGestureDetector()
}

@SuppressLint("ClickableViewAccessibility")
class GesturesPlugin internal constructor(private val mapView: MapView) : Plugin {
    var scrollEnabled = true
    var rotateEnabled = true
    var pitchEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    var pinchToZoomEnabled = true
    var quickZoomEnabled = true

    val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    val scaleListeners = CopyOnWriteArrayList<OnScaleListener>()
    val shoveListeners = CopyOnWriteArrayList<OnShoveListener>()
    private val move = MoveGestureDetector()
    private var detached = false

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
            val scaleDetector = manager.standardScaleGestureDetector
            scaleDetector.isInProgress = true
            scaleListeners.forEach { it.onScaleBegin(scaleDetector) }
            return true
        }
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleDetector = manager.standardScaleGestureDetector
            scaleDetector.focalPoint.set(detector.focusX, detector.focusY)
            if (rotateEnabled || pitchEnabled) shoveListeners.forEach { it.onRotateOrPitch(scaleDetector) }
            return true
        }
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            val scaleDetector = manager.standardScaleGestureDetector
            scaleDetector.isInProgress = false
            scaleListeners.forEach { it.onScaleEnd(scaleDetector) }
        }
    })

    init {
        mapView.setOnTouchListener { _, event ->
            manager.standardScaleGestureDetector.motionEvent = event
            move.motionEvent = event
            scale.onTouchEvent(event)
            trackMove(event)
            taps.onTouchEvent(event)
        }
    }

    private var downX = 0f
    private var downY = 0f

    /** One finger past the touch slop starts a move, lifting it ends it; two fingers shove. */
    private fun trackMove(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downY = event.y }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount > 1) {
                if (pitchEnabled) shoveListeners.forEach { it.onShove(move) }
            } else if (scrollEnabled && !move.isInProgress &&
                Math.hypot((event.x - downX).toDouble(), (event.y - downY).toDouble()) > MOVE_SLOP_PX
            ) {
                move.isInProgress = true
                moveListeners.forEach { it.onMoveBegin(move) }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (move.isInProgress) {
                move.isInProgress = false
                moveListeners.forEach { it.onMoveEnd(move) }
            }
        }
    }

    /** True once the plugin has been torn down (its listeners are no longer called). */
    fun isDetached(method: String): Boolean = detached

    fun onDelete() {
        detached = true
        moveListeners.clear()
        scaleListeners.clear()
        shoveListeners.clear()
    }

    fun addOnMoveListener(listener: OnMoveListener) { if (!isDetached("addOnMoveListener")) moveListeners.add(listener) }
    fun addOnScaleListener(listener: OnScaleListener) { if (!isDetached("addOnScaleListener")) scaleListeners.add(listener) }
    fun addOnShoveListener(listener: OnShoveListener) { if (!isDetached("addOnShoveListener")) shoveListeners.add(listener) }

    fun getGesturesManager(): AndroidGesturesManager = manager

    fun addOnMapClickListener(listener: OnMapClickListener) { clickListeners.add(listener) }
    fun removeOnMapClickListener(listener: OnMapClickListener) { clickListeners.remove(listener) }
    fun addOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners.add(listener) }
    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners.remove(listener) }
}

private const val MOVE_SLOP_PX = 8.0

val MapView.gestures: GesturesPlugin get() = getPlugin(Plugin.MAPBOX_GESTURES_PLUGIN_ID)!!
