package com.melvinia.common.mvi

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import com.melvinia.common.coroutines.AppCoroutineScope
import com.melvinia.common.lifecycle.Event
import kotlinx.coroutines.CoroutineScope

/** What a reducer shows view logic (MviReducer holds it): its states and events, and the state kept across a restart. */
interface ViewStateReducer<A, S : Parcelable, E : Any> {
    val initialState: S

    fun subscribeToViewStates(): LiveData<MviViewState<S>>

    fun subscribeToEvents(): LiveData<Event<E>>

    fun getLastViewState(): S

    fun pushState(viewState: S, updateUi: Boolean)

    fun pushEvent(viewEvent: E, coroutineScope: CoroutineScope?)

    /** The state to save in the instance state. */
    fun onSaveViewState(): S

    /** A state saved by [onSaveViewState] came back. */
    fun onRestoreViewState(viewState: S)
}

/** One pushed state; [updateUi] false asks views not to redraw for it. */
data class MviViewState<S>(val viewState: S, val updateUi: Boolean = true)

/** Hears of each state a reducer pushes, before its state flow does. */
fun interface ViewStateObserver<S> {
    fun onViewStateChanged(viewState: S)
}

/** Saves a reducer's state in an instance-state bundle under the reducer's name, and reads it back. */
class MviViewStateStore<S : Parcelable>(private val key: String) {
    fun save(bundle: Bundle, viewState: S) = bundle.putParcelable(key, viewState)

    @Suppress("DEPRECATION")
    fun restore(bundle: Bundle): S? = bundle.getParcelable(key)
}

/** The scopes a reducer runs in, and where its coroutines' failures go (none: the scope's own handling). */
class MviCoroutineConfig(
    val appCoroutineScope: AppCoroutineScope,
    val coroutineExceptionHandler: MviExceptionHandler? = null,
)

/** Told of a failure in one of [MviReducer]'s coroutines. */
fun interface MviExceptionHandler {
    fun handleException(reducer: MviReducer<*, *, *>, throwable: Throwable)
}
