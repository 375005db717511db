package app.bridge2

import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MavericksView

/**
 * A screen drawn from Mavericks state. It is a LifecycleOwner itself and also exposes the owner
 * that its subscriptions follow through lifecycleOwner (its view's while it has one).
 */
interface ViewHost : MavericksView {
    val lifecycleOwner: LifecycleOwner

    /** Called once the screen has started: it is redrawn from the current state. */
    fun onReady() = postInvalidate()
}
