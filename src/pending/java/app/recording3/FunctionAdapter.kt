/*
 * Each overridden method casts target to one fixed function type and forwards its arguments, so a
 * target of the wrong type throws ClassCastException only when that method is called. Only accept
 * reads type.
 */
package app.recording3

import app.activity.processing.DrivingStateHandler
import app.beacon.RecordingStateCallback
import app.map.camera.CameraStateListener
import app.resort.search.MultiLambda
import app.summary.StateReducer
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback

/**
 * Adapts a function object to single-method callback interfaces and to Mapbox's
 * [CameraChangedCoalescedCallback]; [type] selects how [target] is invoked.
 */
class FunctionAdapter(
    private val type: Int,
    private val target: Any,
) : Za.e_2<Any>, Za.c_2<Any>, CameraChangedCoalescedCallback, Za.d_2<Any, Any>, Za.b_2<Any, Any, Any> {

    /**
     * The result is also cast to List, so a non-list return throws.
     */
    override fun apply(p0: Any): Any = (target as RecordingStateCallback).invoke(p0) as List<*>

    override fun apply(p0: Any, p1: Any): Any = (target as StateReducer).invoke(p0, p1)

    override fun test(p0: Any): Boolean = (target as MultiLambda).invoke(p0) as Boolean

    override fun accept(value: Any) {
        when (type) {
            // Types 6, 15, 19, 21 and 23 use MultiLambda; every other value, unknown ones
            // included, goes to DrivingStateHandler.
            6, 15, 19, 21, 23 -> (target as MultiLambda).invoke(value)
            else -> (target as DrivingStateHandler).invoke(value)
        }
    }

    override fun run(cameraChanged: CameraChangedCoalesced) {
        (target as CameraStateListener).onCameraStateChanged(cameraChanged.cameraState)
    }
}
