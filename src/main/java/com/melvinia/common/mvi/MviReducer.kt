package com.melvinia.common.mvi

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.melvinia.common.coroutines.AppCoroutineScope
import com.melvinia.common.coroutines.EventFlow
import com.melvinia.common.lifecycle.Event
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * This class combines the [ViewStateReducer] interface with the Android lifecycle.
 * The main responsibility of this class is the holding of the state of each reducer and the
 * exposure of this state to view logic.
 *
 * @param coroutineConfig Coroutine configuration for this reducer
 * @param viewStateStore A saveable container for the ViewModel to persist its state data
 *
 */
abstract class MviReducer<A, S : Parcelable, E : Any>(
    coroutineConfig: MviCoroutineConfig,
    viewStateStore: MviViewStateStore<S>? = null
) : ViewStateReducer<A, S, E>, DefaultLifecycleObserver {

    abstract val reducerName: String

    /**
     * Scope used to launch the reducer's coroutines. Assigned by the owning ViewModel.
     */
    lateinit var viewModelScope: CoroutineScope

    /**
     * This is null until set, and while it is null pushState only updates the flow.
     */
    private var viewStateObserver: ViewStateObserver<S>? = null

    // Wraps the configured handler so it can be added to the viewModelScope
    private val coroutineExceptionHandler: CoroutineExceptionHandler? =
        coroutineConfig.coroutineExceptionHandler?.let { handler ->
            CoroutineExceptionHandler { _, throwable ->
                handler.handleException(this@MviReducer, throwable)
            }
        }

    /**
     * Abstraction for safe restoring / saving of the view state
     */
    private val mviViewStateStore: MviViewStateStore<S> by lazy {
        // This is lazy because reducerName is abstract and a subclass sets it only after this
        // constructor runs. Reading it eagerly here would see it uninitialized.
        viewStateStore ?: MviViewStateStore(reducerName)
    }

    var appCoroutineScope: AppCoroutineScope = coroutineConfig.appCoroutineScope

    // A Flow to expose state to view logic
    internal val viewStateFlow by lazy { MutableStateFlow(MviViewState(initialState)) }

    // LiveData to expose state to view logic
    private val stateStreamLiveData by lazy { viewStateFlow.asLiveData() }

    // Flow to expose events to view logic
    internal val eventsFlow = EventFlow<E>()

    // LiveData to expose events to view logic
    private val eventStreamLiveData: LiveData<Event<E>> =
        eventsFlow.event.asLiveData()

    /**
     * Subscribe to the current state stream.
     */
    override fun subscribeToViewStates(): LiveData<MviViewState<S>> = stateStreamLiveData

    fun setViewStateObserver(viewStateObserver: ViewStateObserver<S>?) {
        this.viewStateObserver = viewStateObserver
    }

    /**
     * Subscribe to an event stream, per reducer.
     */
    override fun subscribeToEvents(): LiveData<Event<E>> = eventStreamLiveData

    /**
     * Access the last pushed view state. Note that this is synchronous so can be called in any lifecycle
     * component efficiently.
     */
    override fun getLastViewState(): S = viewStateFlow.replayCache.last().viewState

    /**
     * Any reducer can push multiple states. View classes can pick the state they are interested in,
     * if any.
     */
    override fun pushState(viewState: S, updateUi: Boolean) {
        // The observer is told before the flow is updated, so it sees each pushed state even when
        // StateFlow drops an equal value. An equal value is one where viewState and updateUi
        // match.
        viewStateObserver?.onViewStateChanged(viewState)
        viewStateFlow.update {
            MviViewState(viewState, updateUi)
        }
    }

    /**
     * This method is used by reducers to push events to view classes
     */
    override fun pushEvent(viewEvent: E, coroutineScope: CoroutineScope?) {
        (coroutineScope ?: viewModelScope).launch {
            // Events go out from a launched coroutine, so pushEvent returns before delivery. This
            // throws if viewModelScope is unassigned and no scope is passed.
            eventsFlow.setValue(viewEvent)
        }
    }

    /**
     * Sets the viewModelScope, adding the configured exception handler if there is one
     */
    internal fun setViewModelScope(scope: CoroutineScope) {
        // Adding the handler once here means every launch through viewModelScope reports failures
        // to the configured handler. With no handler, the scope is used unchanged.
        viewModelScope = coroutineExceptionHandler?.let { scope + it } ?: scope
    }

    /**
     * Save view state here
     */
    fun saveViewState(bundle: Bundle) {
        mviViewStateStore.save(bundle, onSaveViewState())
    }

    /**
     * Restore view state here
     */
    fun restoreViewState(bundle: Bundle) {
        // A null result means there is nothing to restore, and onRestoreViewState is then not
        // called.
        val optionalState = mviViewStateStore.restore(bundle)
        optionalState?.let { onRestoreViewState(it) }
    }

    /**
     * Unified way to call async coroutine actions in all viewModelScope variants.
     *
     */
    fun <T> runAsync(
        scope: CoroutineScope = this.viewModelScope,
        action: suspend () -> T?
    ) {
        // The result of action is discarded. Failures go to the scope's exception handler, if it
        // has one.
        scope.launch {
            action()
        }
    }

    /**
     * Unified way to call async coroutine actions in all viewModelScope variants.
     *
     */
    fun <T> runAsync(
        scope: CoroutineScope = this.viewModelScope,
        action: suspend () -> T?,
        onResult: (T?) -> Unit
    ) {
        scope.launch {
            val result = action()
            // Equality is checked against the reducer's current viewModelScope. When the caller
            // passed that scope, onResult runs in the same coroutine. Otherwise it is relaunched
            // there.
            if (scope == this@MviReducer.viewModelScope) {
                onResult(result)
            } else {
                // Deliver the result on the viewModelScope and wait for it
                val job = this@MviReducer.viewModelScope.launch {
                    onResult(result)
                }
                // Joining makes the caller's coroutine finish only after onResult has run on
                // viewModelScope. If viewModelScope is cancelled first, onResult is skipped.
                job.join()
            }
        }
    }

    /**
     * Unified way to call async coroutine actions that are then mapped to immutable implementations
     * in all viewModelScope variants.
     *
     */
    fun <T, R> runAsync(
        scope: CoroutineScope = this.viewModelScope,
        action: suspend () -> T?,
        map: (T?) -> R?,
        onResult: (R?) -> Unit
    ) {
        // The action is mapped inside the coroutine, so the mapping runs on the given scope. Only
        // onResult is moved to viewModelScope.
        runAsync(
            scope,
            { map(action()) },
            onResult
        )
    }
}
