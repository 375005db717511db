// Stand-in for Mapbox Maps' camera animation plugin (com.mapbox.maps.plugin.animation:
// MapAnimationOptions, easeTo, flyTo, the camera plugin and CameraAnimator; Mapbox Maps is not
// served). easeTo and flyTo move the stand-in map's camera over the given duration with a
// ValueAnimator and report start, end and cancel to the listener. As in Mapbox, MapboxMap.easeTo
// and flyTo run through the map view's camera plugin, whose lifecycle listeners hear each end.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.Plugin
import java.util.concurrent.CopyOnWriteArrayList

class MapAnimationOptions(val owner: String?, val duration: Long?, val startDelay: Long?) {
    class Builder {
        private var owner: String? = null
        private var duration: Long? = null
        private var startDelay: Long? = null
        fun owner(owner: String) = apply { this.owner = owner }
        fun duration(duration: Long) = apply { this.duration = duration }
        fun startDelay(startDelay: Long) = apply { this.startDelay = startDelay }
        fun build() = MapAnimationOptions(owner, duration, startDelay)
    }

    companion object {
        @JvmStatic
        fun mapAnimationOptions(block: Builder.() -> Unit): MapAnimationOptions = Builder().apply(block).build()
    }
}

private const val DEFAULT_EASE_DURATION = 300L
private const val DEFAULT_FLY_DURATION = 1000L

@JvmOverloads
fun MapboxMap.easeTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null,
): Cancelable = cameraPlugin?.easeTo(cameraOptions, animationOptions, animatorListener)
    ?: animateCamera(cameraOptions, animationOptions?.duration ?: DEFAULT_EASE_DURATION, animatorListener)

@JvmOverloads
fun MapboxMap.flyTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null,
): Cancelable = cameraPlugin?.flyTo(cameraOptions, animationOptions, animatorListener)
    ?: animateCamera(cameraOptions, animationOptions?.duration ?: DEFAULT_FLY_DURATION, animatorListener)


/** Told when a camera animation of the plugin ends (the map controller settles then). */
interface CameraAnimationsLifecycleListener {
    fun onAnimatorEnding(owner: String?)
}

class CameraAnimationsPlugin internal constructor(private val map: MapboxMap) : Plugin {
    private val running = CopyOnWriteArrayList<Cancelable>()
    val listeners = CopyOnWriteArrayList<CameraAnimationsLifecycleListener>()

    init {
        map.cameraPlugin = this
    }

    /**
     * The caller's listener, with the lifecycle listeners told when the animation ends. A move to
     * the camera the map already has is skipped by Mapbox's animators, and no lifecycle listener
     * hears of it.
     */
    private fun observed(options: CameraOptions, owner: String?, listener: Animator.AnimatorListener?): Animator.AnimatorListener? =
        if (map.cameraState.let { now ->
                (options.center ?: now.center) == now.center && (options.zoom ?: now.zoom) == now.zoom &&
                    ((options.bearing ?: now.bearing) % 360 + 360) % 360 == now.bearing &&
                    (options.pitch ?: now.pitch) == now.pitch && (options.padding ?: now.padding) == now.padding
            }) listener else object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) { listener?.onAnimationStart(animation) }
            override fun onAnimationEnd(animation: Animator) {
                listeners.forEach { it.onAnimatorEnding(owner) }
                listener?.onAnimationEnd(animation)
            }
            override fun onAnimationCancel(animation: Animator) { listener?.onAnimationCancel(animation) }
        }

    fun easeTo(options: CameraOptions, animationOptions: MapAnimationOptions? = null, listener: Animator.AnimatorListener? = null): Cancelable =
        map.animateCamera(options, animationOptions?.duration ?: DEFAULT_EASE_DURATION, observed(options, animationOptions?.owner, listener)).also { running.add(it) }

    fun flyTo(options: CameraOptions, animationOptions: MapAnimationOptions? = null, listener: Animator.AnimatorListener? = null): Cancelable =
        map.animateCamera(options, animationOptions?.duration ?: DEFAULT_FLY_DURATION, observed(options, animationOptions?.owner, listener)).also { running.add(it) }

    /** Moves the camera to [options] as an eased animation (as [easeTo]). */
    fun animateTo(options: CameraOptions, animationOptions: MapAnimationOptions? = null, listener: Animator.AnimatorListener? = null): Cancelable =
        easeTo(options, animationOptions, listener)

    /** Cancels every running camera move; the owners in [exceptOwners] are not told apart here. */
    fun cancelAllAnimators(exceptOwners: List<String> = emptyList()) {
        running.forEach { it.cancel() }
        running.clear()
        map.setCamera(CameraOptions.Builder().build())
    }

}

val MapView.camera: CameraAnimationsPlugin get() = getPlugin(Plugin.MAPBOX_CAMERA_PLUGIN_ID)!!
