package app.camera

import android.animation.Animator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo

/** Camera moves of a map. */
object CameraAnimations {
    /**
     * Eases [map]'s camera to [camera] with [options] and [listener] (Mapbox's easeTo). The last
     * argument is the call's mask of defaulted arguments; the values given are used as they are.
     */
    @JvmStatic
    fun animateTo(map: MapboxMap, camera: CameraOptions, options: MapAnimationOptions?, listener: Animator.AnimatorListener?, @Suppress("UNUSED_PARAMETER") defaults: Int): Cancelable =
        map.easeTo(camera, options, listener)
}
