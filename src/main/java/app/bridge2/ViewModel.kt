package app.bridge2

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

/**
 * The app's view model on Mavericks: the library's view model with the calls that screens,
 * listeners and callbacks make from outside it (set the state, read it, run work whose Async
 * result goes into the state).
 */
abstract class ViewModel<S : MavericksState>(initialState: S) : BaseMvRxViewModel<S>(initialState) {

    /** Sets the state to what [reducer] returns for the current state. */
    fun dispatch(reducer: (S) -> Any?) = MavericksAccess.setState(this, reducer)

    /** setState for Java callers, which pass the reducer as a plain function object. */
    @JvmName("setState")
    fun setStateFrom(reducer: Any) {
        @Suppress("UNCHECKED_CAST")
        MavericksAccess.setState(this, reducer as (S) -> Any?)
    }

    /** Runs [block] with the current state once pending state changes are applied. */
    fun runWithState(block: (S) -> Any?) = MavericksAccess.withState(this) { block(it) }

    /**
     * Collects [flow] and puts each step into the state through [reducer]: Loading first, then
     * Success with each value, or Fail with the error that ends the flow.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> execute(flow: Flow<T>, reducer: (S, com.airbnb.mvrx.Async<T>) -> Any?): Job =
        flow.execute { async -> reducer(this, async) as S }

    /** Collects [flow] and sets the state to what [reducer] makes of the state and each value. */
    fun <T> setOnEach(flow: Flow<T>, reducer: (S, T) -> S): Job = flow.setOnEach { reducer(this, it) }

    /** Same as [execute]; some callers name it launch. */
    fun <T> launch(flow: Flow<T>, reducer: (S, com.airbnb.mvrx.Async<T>) -> Any?): Job = execute(flow, reducer)

    /** Runs the RxJava 3 [single] like [execute]: Loading, then Success with its value or Fail. */
    fun <T : Any> executeSingle(single: io.reactivex.rxjava3.core.Single<T>, reducer: S.(com.airbnb.mvrx.Async<T>) -> S): Job =
        execute(single.toFlowable().asFlow()) { state, async -> state.reducer(async) }

    /** Runs the RxJava 2 [single] like [execute]: Loading, then Success with its value or Fail. */
    fun <T : Any> execute(single: io.reactivex.Single<T>, reducer: (S, com.airbnb.mvrx.Async<T>) -> Any?): Job =
        execute(single.toFlowable().asFlow(), reducer)

    /** Runs the reactive [flowable] like [execute], each value turned by [mapper]; [reducer] makes the state of each Async step. */
    fun <T : Any, V> execute(flowable: org.reactivestreams.Publisher<T>, mapper: (T) -> V, reducer: S.(com.airbnb.mvrx.Async<V>) -> S): Job =
        execute(flowable.asFlow().map(mapper)) { state, async -> state.reducer(async) }

    private val rx3Subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** Disposes [disposable] when the view model is cleared. */
    @JvmName("disposeWhenCleared")
    fun disposeOnClear(disposable: io.reactivex.disposables.Disposable): io.reactivex.disposables.Disposable =
        disposable.disposeOnClear()

    /** Disposes the RxJava 3 [disposable] when the view model is cleared. */
    fun disposeOnClear(disposable: io.reactivex.rxjava3.disposables.Disposable): io.reactivex.rxjava3.disposables.Disposable =
        disposable.also { rx3Subscriptions.add(it) }

    /** RxJava 3 form of Mavericks' Disposable.disposeOnClear(), for subscriptions chained with it. */
    @JvmName("disposeRx3OnClear")
    fun io.reactivex.rxjava3.disposables.Disposable.disposeOnClear(): io.reactivex.rxjava3.disposables.Disposable =
        disposeOnClear(this)

    override fun onCleared() {
        super.onCleared()
        rx3Subscriptions.dispose()
    }

    companion object {
        /** Runs [task] on [dispatcher] for [viewModel]; [reducer] makes the state of the state and each Async step. */
        @Suppress("UNCHECKED_CAST")
        fun <S : MavericksState, T> execute(viewModel: ViewModel<S>, task: suspend () -> T, dispatcher: kotlinx.coroutines.CoroutineDispatcher, reducer: (Any, Any) -> Any): Job =
            with(viewModel) { task.execute(dispatcher) { async -> reducer(this, async) as S } }
    }
}

/** The app's usual view model base. */
abstract class BaseViewModel<S : MavericksState>(initialState: S) : ViewModel<S>(initialState)
