package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.events.ObserverSet
import app.rendering.ChangeObserver

class LifecycleTracker : DefaultLifecycleObserver {

    enum class State {
        BACKGROUND, FOREGROUND
    }

    val observers = ObserverSet()

    /**
     * Starts as BACKGROUND, so isForeground is false until the first onStart. onStop sets it back
     * to BACKGROUND.
     */
    private var currentState by ChangeObserver(1, State.BACKGROUND, this)

    val isForeground: Boolean get() = this.currentState == State.FOREGROUND

    override fun onStart(owner: LifecycleOwner) {
        this.currentState = State.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        this.currentState = State.BACKGROUND
    }
}
