package com.zalmetix.slopes.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates

class LifecycleTracker() : DefaultLifecycleObserver {
  enum class State {
    FOREGROUND,
    BACKGROUND
  }

  /**
   * Emits only on changes after subscription; nothing is replayed, so read isInForeground() for
   * the state before subscribing.
   */
  val state = PublishSubject.create<State>()

  /**
   * Starts as BACKGROUND without emitting; onStart and onStop each emit, even when the value is
   * unchanged.
   */
  private var currentState: State by Delegates.observable(State.BACKGROUND) { _, _, newValue ->
    state.onNext(newValue)
  }

  fun isInForeground(): Boolean = currentState == State.FOREGROUND

  /**
   * A tracker that follows the app's process tracker [source] (the one the application registers
   * with the process lifecycle), for the classes that take this type: it starts in [source]'s
   * state and takes each of its changes.
   */
  constructor(source: app.lifecycle.LifecycleTracker) : this() {
    currentState = if (source.isForeground) State.FOREGROUND else State.BACKGROUND
    source.events.subscribe { foreground -> currentState = if (foreground) State.FOREGROUND else State.BACKGROUND }
  }

  override fun onStart(owner: LifecycleOwner) {
    currentState = State.FOREGROUND
  }

  override fun onStop(owner: LifecycleOwner) {
    currentState = State.BACKGROUND
  }
}
