package com.zalmetix.slopes.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates

class LifecycleTracker : DefaultLifecycleObserver {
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

  override fun onStart(owner: LifecycleOwner) {
    currentState = State.FOREGROUND
  }

  override fun onStop(owner: LifecycleOwner) {
    currentState = State.BACKGROUND
  }
}
