/*
 * Records foreground or background from onStart and onStop; every assignment to currentState, even
 * an unchanged one, reaches events.onNext through the kind-0 SettingsObserver delegate.
 */
package app.state

import Za.d_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.f

class LifecycleTracker : f {

    val events = d_2<ProcessState>()

    private var currentState: ProcessState? by SettingsObserver(kind = 0, initialValue = ProcessState.BACKGROUND, owner = this)

    fun isForeground(): Boolean = currentState == ProcessState.FOREGROUND

    override fun onStart(owner: LifecycleOwner) {
        currentState = ProcessState.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        currentState = ProcessState.BACKGROUND
    }
}
