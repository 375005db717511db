/*
 * Tracks progress-button state per view in weak maps, so each entry drops out once its key is no
 * longer strongly reachable. Each bound button is handed to the owner's lifecycle through a
 * WeakReference.
 */
package progressbutton

import librarymembers.*
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import callbacks.ActivityMapper
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import observers.WeakViewObserver

val buttonProgressBars = WeakHashMap<Any, Any>()

val buttonAnimations = WeakHashMap<Any, Any>()

@MainThread
fun LifecycleOwner.bindProgressButton(button: TextView) {
    lifecycle.a(WeakViewObserver(WeakReference(button), 3))
}

private val drawableHolders = WeakHashMap<TextView, RangeMapper>()

private val drawableFactory = ActivityMapper(2)

internal fun TextView.cleanUpDrawable() {
    if (drawableHolders.containsKey(this)) {
        drawableHolders[this]
            ?.drawable?.let { drawable ->
            drawable.stop()
            // Detaches the stopped drawable so it no longer calls back into the view; the entry is
            // then removed.
            drawable.callback = null
        }
        drawableHolders.remove(this)
    }
}

private val observerFactory = ActivityMapper(3)
