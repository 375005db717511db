package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates

class LifecycleTracker : DefaultLifecycleObserver {

    enum class State {
        BACKGROUND, FOREGROUND
    }

    /**
     * Emits whether the app is in the foreground each time the state is set (onStart true, onStop
     * false). Nothing is replayed: read isForeground for the state before subscribing.
     */
    val events: PublishSubject<Boolean> = PublishSubject.create()

    /** The same stream under the name the Health Connect repository reads. */
    val stateHolder: PublishSubject<Boolean> get() = events

    /**
     * The same changes as State values (the name the account repository, the sync manager and the
     * health managers read); nothing is replayed either.
     */
    val state: PublishSubject<State> = PublishSubject.create()

    /**
     * Starts as BACKGROUND, so isForeground is false until the first onStart. onStop sets it back
     * to BACKGROUND.
     */
    private var currentState: State by Delegates.observable(State.BACKGROUND) { _, _, newValue ->
        events.onNext(newValue == State.FOREGROUND)
        state.onNext(newValue)
    }

    val isForeground: Boolean get() = this.currentState == State.FOREGROUND

    fun isInForeground(): Boolean = isForeground

    override fun onStart(owner: LifecycleOwner) {
        this.currentState = State.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        this.currentState = State.BACKGROUND
    }
}
