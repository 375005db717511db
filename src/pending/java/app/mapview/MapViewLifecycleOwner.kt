/*
 * Gives a MapView a lifecycle that mirrors the lifecycle owner found in its view tree. The
 * constructor registers an attach-state listener and attaches right away if the view is already in
 * a window. Attaching copies the owner's current state and observes the owner for later changes.
 */
package app.mapview

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.core.AttachStateListener
import app.dispatch2.NavLifecycleObserver
import com.mapbox.maps.MapView
import java.lang.ref.WeakReference

class MapViewLifecycleOwner(view: MapView) : LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * A weak reference, so this owner does not keep the map view alive.
     */
    val viewRef = WeakReference(view)
    /**
     * Once this is set, later attach calls return early; nothing here resets it.
     */
    var attached = false
    var owner: LifecycleOwner? = null
    val lifecycleObserver = NavLifecycleObserver(this, 3)
    val attachStateListener = AttachStateListener(this, 5)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        // If the view is already in a window, attach to its lifecycle owner right away.
        view.addOnAttachStateChangeListener(attachStateListener)
        if (view.isAttachedToWindow) {
            attachLifecycleOwner(view)
        }
    }

    fun attachLifecycleOwner(view : View) {
        if (attached) {
            return
        }
        // Stop observing the previous owner before looking up the current one.
        owner?.let { owner ->
            owner.lifecycle.removeObserver(lifecycleObserver)
        }

        val found: LifecycleOwner? = view.findViewTreeLifecycleOwner()

        if (found != null) {
            // Copies the owner's state at once, so observers of this registry match the host
            // before any event arrives. The cast throws ClassCastException if the owner's
            // lifecycle is not a LifecycleRegistry.
            val remoteCurrentState = (found.lifecycle as LifecycleRegistry).currentState
            lifecycleRegistry.currentState = remoteCurrentState
            found.lifecycle.addObserver(lifecycleObserver)
            owner = found
            attached = true
        } else {
            // Fails loudly rather than leaving the map without a lifecycle.
            throw IllegalStateException("Please ensure that the hosting activity/fragment is a valid LifecycleOwner")
        }

    }
}
