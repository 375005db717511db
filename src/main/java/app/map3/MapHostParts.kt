package app.map3

import android.animation.Animator
import android.content.Context
import android.view.View
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback
import com.mapbox.maps.StyleLoaded
import com.mapbox.maps.StyleLoadedCallback
import app.map.layers.LayerVisibility
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The presenter's own small types (MapHostPresenter names them; nothing else does).

/** Told when the user moves the map by hand. */
fun interface MapHostListener {
    fun onUserMovedMap()
}

/** Focus ids the presenter uses itself. */
object FocusIds {
    const val CENTER = "center"
}

/** The amenities of the resort shown: point nodes, base areas and buildings. */
data class ResortAmenities(
    val nodes: List<AmenityNode> = emptyList(),
    val bases: List<AmenityArea> = emptyList(),
    val buildings: List<AmenityArea> = emptyList(),
)

data class AmenityNode(
    val id: String,
    val coordinate: com.zalmetix.slopes.location.LocationCoordinate2D,
    val baseId: String?,
    val buildingId: String?,
    val amenities: List<app.resort.model.Amenity>,
)

data class AmenityArea(
    val id: String,
    val baseId: String?,
    val geometry: List<List<com.zalmetix.slopes.location.LocationCoordinate2D>>,
    val amenities: List<app.resort.model.Amenity>,
)

/** Overlays drawn above the map view (the presenter's fourth layer controller). */
class MapOverlayController(val context: Context, val onChange: HostLambda)

/** What the annotation controller tells the presenter. */
class AnnotationDelegate(val presenter: MapHostPresenter) {
    /** Detail mode (zoom 7 and closer) changed: the snapshot no longer matches. */
    fun setDetailZoom(detailZoom: Boolean) {
        presenter.scheduleRedraw()
    }
}

/** The map's camera, frame and style events, handed to the presenter. */
class HostMapListener(val presenter: MapHostPresenter) :
    CameraChangedCallback, RenderFrameFinishedCallback, StyleLoadedCallback {

    override fun run(cameraChanged: CameraChanged) {
        presenter.lastCenter = cameraChanged.cameraState.center.let {
            com.zalmetix.slopes.location.LocationCoordinate2D(it.latitude(), it.longitude())
        }
    }

    override fun run(renderFrameFinished: RenderFrameFinished) {
        val presenter = presenter
        // A pitched camera waits for terrain: once it has elevation the hint goes.
        val options = presenter.pendingOptions ?: return
        val center = options.center ?: return
        if (presenter.mapboxMap.getElevation(center) != null) {
            presenter.mainHandler.removeCallbacks(presenter.elevationTimeoutRunnable)
            presenter.elevationTimeoutRunnable.run()
        }
    }

    override fun run(styleLoaded: StyleLoaded) {
        presenter.styleReady = true
        presenter.mapLoaded = true
        // A new style has none of the user's map items: they are drawn again.
        presenter.userContentController.refresh()
        presenter.updateLayers()
        presenter.scheduleRedraw()
    }
}

/** The presenter's posted tasks, by [kind]. */
class HostRunnable(val presenter: MapHostPresenter, val kind: Int) : Runnable {
    override fun run() {
        val p = presenter
        when (kind) {
            // After layout: insets follow the container's new size.
            0 -> p.applyMapInsets()
            // The scheduled update.
            1 -> {
                p.updateScheduled = false
                p.updateLayers()
                p.scheduleRedraw()
            }
            // Terrain took too long (or arrived): apply the camera that waited and drop the hint.
            2 -> {
                val options = p.pendingOptions
                p.pendingOptions = null
                p.terrainHintShown = false
                if (options != null && p.pendingMoveId == p.moveCounter) {
                    p.mapboxMap.setCamera(options)
                }
                p.snapshotController.imageView.alpha = 0.0f
                p.scheduleRedraw()
            }
            // Retry a map that failed to load.
            3 -> {
                p.mapLoadAttempts++
                p.currentStyleUri = null
                p.updateMapStyle()
            }
            // Reload the style (preferences or entitlements changed).
            else -> p.updateMapStyle()
        }
    }
}

/**
 * What the layer controllers ask of the presenter, by [kind]: kind 2 (the user content renderer)
 * reads the map's current style, null while none is loaded; the others request a redraw.
 */
class HostLambda(val presenter: MapHostPresenter, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> presenter.mapboxMap.style
        else -> presenter.scheduleRedraw()
    }
}

/** Values the presenter subscribes to, by [kind]. */
class HostCallback(val presenter: MapHostPresenter, val kind: Int) : Consumer<Any>, (Any?) -> Unit {
    override fun accept(t: Any) {
        invoke(t)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val p = presenter
        when (kind) {
            // A tap on an annotation: no focus survives it.
            0 -> p.pendingFocusTarget = null
            // A map preference or the style store changed.
            1, 3 -> p.updateMapStyle()
            // The user's map features, as drawn (MappedFlow kind 4): the renderer draws them.
            2 -> MapEventHandler(p, 2).invoke(value)
        }
    }
}

/** The presenter's start: applies the first style once the presenter exists. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StartupLoader(
    presenter: MapHostPresenter,
    continuation: Continuation<*>?,
    kind: Int,
): suspend CoroutineScope.() -> Any = {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { presenter.updateMapStyle() }
    Unit
}

/** Ends a centre focus: only the latest one ([token]) clears the pending flag. */
class FocusCompletion(val token: Int, val presenter: MapHostPresenter, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (presenter.locationFocusCounter == token) {
            presenter.locationFocusPending = false
            presenter.locationFocusToken = token
        }
    }
}

/** How the camera goes to its next position. */
sealed class CameraTransition

class AnimatedTransition : CameraTransition()

object InstantTransition : CameraTransition()

/** Retries a camera move once the container has a height. */
class CameraLayoutListener(
    val moveId: Int,
    val presenter: MapHostPresenter,
    val state: CameraState?,
    val onDone: (() -> Unit)?,
    val target: CameraTarget,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        if (v.height == 0) return
        v.removeOnLayoutChangeListener(this)
        MapHostPresenter.moveCameraWhenLaidOut(moveId, presenter, state, onDone, target)
    }
}

/** Ends a bearing animation: saves the camera if no other move started, then calls [onDone]. */
class BearingAnimationListener(
    val moveId: Int,
    val presenter: MapHostPresenter,
    val onDone: () -> Unit,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        if (moveId == presenter.moveCounter) {
            val focus = presenter.focusId
            if (focus != null) presenter.host.saveCamera(focus, presenter.mapboxMap.cameraState)
        }
        onDone()
    }
}
