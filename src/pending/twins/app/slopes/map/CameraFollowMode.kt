package app.slopes.map

import app.core3.SupplierFunction
import app.maps.layers.SlopesEventListener
import com.mapbox.maps.EdgeInsets
import kotlin.math.abs

/** Base for screens that own the map camera; [isActive] tracks the bound screen so a stale screen cannot keep driving it. */
abstract class CameraFollowMode(protected val owner: MapHostController) : CameraFollower {
    val id: String? = owner.navController.state.backStack.lastOrNull()?.id
    var enabled: Boolean = true
    /**
     * Reference check: a mode replaced by another as host callbacks stops acting even while still
     * enabled.
     */
    val isActive: Boolean get() = enabled && owner.hostCallbacks === this@CameraFollowMode
    open fun targetBearing(): Double = 0.0

    override fun alignBearing() {
        if (!isActive) return
        val fit = targetBearing()
        // Already within 2 degrees of the target bearing: reset to north instead.
        val delta = ((fit - owner.mapboxMap.cameraState.bearing) % 360 + 540) % 360 - 180
        // Calling this again once the camera is aligned toggles it back to north.
        owner.rotateToBearing(if (abs(delta) <= 2.0) 0.0 else fit, SupplierFunction(1))
    }

    /** Makes [listener] the map's listener and sends it the current state and bearing. */
    fun attachListener(listener: SlopesEventListener) {
        val controller = owner.mapController
        if (!isActive) return
        owner.layerStyles = listener
        listener.onLoadingChanged(controller.globeProjection)
        listener.onElevationChanged(controller.mapboxMap.cameraState.bearing)
    }

    fun setSelection(setting: DarkModeSetting) {
        if (!isActive) return
        // Restyles only on a real change, avoiding needless style reloads.
        if (owner.darkModeSetting != setting) {
            owner.darkModeSetting = setting
            owner.refreshStyle()
        }
    }

    fun applyZoom(zoom: Double, animate: Boolean) {
        if (!isActive) return
        // Kept so the requested zoom and animation flag can be reapplied later.
        owner.pendingCamera = zoom to animate
        owner.mapController.setZoom(zoom, animate)
    }

    fun setBottomPadding(padding: Double) {
        if (!isActive) return
        // Adds the bottom navigation inset only when it is shown, e.g. padding 40 plus inset 56
        // gives 96.
        val base = padding + if (owner.mapState?.showsBottomNavigation == true) owner.insetProvider().toInt() else 0
        owner.bottomInsetOverride = base
        owner.mapController.cameraPadding = EdgeInsets(0.0, 0.0, base, 0.0)
    }

}
