/*
 * Turns lifecycle events into one of several reactions chosen by kind, with target and
 * conversation holding the two objects each reaction needs. The secondary constructors fix kinds
 * 0, 2 and 3, so kind 1 and the final branch are reached only through the primary constructor.
 * onStateChanged is the single method, and the lifecycle calls it for each event.
 */
package androidx.lifecycle

import librarymembers.*
import adapter.ItemBinder
import adapter.ItemViewHolder
import android.os.Handler
import android.widget.FrameLayout
import app.maps.layers.PitchRunnable
import savedstate.StateRegistry

class h_2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val conversation: Any?
) : LifecycleEventObserver {

    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, input: LifecycleEventObserver?) : this(0, defaultLifecycleObserver, input)

    constructor(fragment: z_2) : this(2, fragment, infoFor(fragment))

    constructor(lifecycleRegistry: ItemBinder, viewHolder: ItemViewHolder) : this(3, viewHolder, lifecycleRegistry)

    override fun onStateChanged(
        locationService: LifecycleOwner,
        event: r_2
    ) {
        // Kind 0 calls the matching DefaultLifecycleObserver method first and then forwards the
        // same event to the optional second observer, if there is one.
        if (kind == 0) {
            val repository = target as DefaultLifecycleObserver
            when (event) {
                r_2.ON_CREATE -> repository.m(locationService)
                r_2.ON_START -> repository.onStart(locationService)
                r_2.ON_RESUME -> repository.l(locationService)
                r_2.ON_PAUSE -> repository.w(locationService)
                r_2.ON_STOP -> repository.onStop(locationService)
                r_2.ON_DESTROY -> repository.onDestroy(locationService)
                r_2.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
            }

            val input = conversation as LifecycleEventObserver?
            input?.onStateChanged(locationService, event)
        } else if (kind == 1) {
            // Kind 1 ignores every event except ON_START, at which it calls b(this) on the
            // lifecycle before scheduling recreation on the registry.
            if (event == r_2.ON_START) {
                val lastState = target as Lifecycle
                lastState.b(this)
                val savedStateRegistry = conversation as StateRegistry
                savedStateRegistry.scheduleRecreation()
            }
        } else if (kind == 2) {
            val dispatchFromEvent = (conversation as b_2).a
            val active = dispatchFromEvent[event]
            b_2.a(active, locationService, event, target)
            // The handler entry for the event runs before the one stored for ON_ANY.
            b_2.a(dispatchFromEvent[r_2.ON_ANY], locationService, event, target)
        } else if (kind == 3) {
            val holder = target as ItemViewHolder
            val itemBinder = conversation as ItemBinder
            // Once the binder's state is saved, events are ignored, and the holder is attached
            // only if its view is already in a window.
            if (itemBinder.binder.isStateSaved()) {
                return
            }
            locationService.lifecycle.b(this)
            if ((holder.itemView as FrameLayout).isAttachedToWindow) {
                itemBinder.attachHolder(holder)
            }
        } else if (event == r_2.ON_DESTROY) {
            val handler = target as Handler
            val pitchRunnable = conversation as PitchRunnable
            handler.removeCallbacks(pitchRunnable)
            locationService.lifecycle.b(this)
        }
    }


    companion object {
        /**
         * Looks up the fragment class in d_2.c.a and falls back to the two-argument call when
         * there is no entry.
         */
        private fun infoFor(fragment: z_2): b_2 {
            val type = fragment::class.java
            return d_2.c.a[type] ?: d_2.c.a(type, null)
        }
    }
}
