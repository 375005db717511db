// Mavericks under the short package name C2 that the code uses: the RxJava view model (j_2), its
// helpers (u_2) and Fail made from its value (n). Members the code calls by other names forward to
// the library's own.
@file:Suppress("ClassName", "FunctionName", "unused", "UNCHECKED_CAST")

package C2

import android.os.Bundle
import android.os.Parcelable
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.asMavericksArgs
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Fail, made from its value and its error. */
fun <T> n(value: T?, error: Throwable): Fail<T> = Fail(error, value)

/**
 * The RxJava Mavericks view model (BaseMvRxViewModel) with the short member names the code calls:
 * k is setState, p runs a Single, Observable or Flow into an Async field (execute), n disposes
 * with the view model (disposeOnClear), h runs an action on each state (onEach) and f() is the
 * view model's coroutine scope.
 */
abstract class j_2<S : MavericksState>(initialState: S) : BaseMvRxViewModel<S>(initialState) {
    /** setState */
    fun k(reducer: S.() -> Any?) = setState { reducer(this) as S }

    /** single.execute(reducer) */
    fun <T> p(single: Single<T>, reducer: S.(com.airbnb.mvrx.Async<T>) -> Any?): Disposable =
        single.execute { async -> reducer(this, async) as S }

    /** observable.execute(reducer) */
    fun <T> p(observable: Observable<T>, reducer: S.(com.airbnb.mvrx.Async<T>) -> Any?): Disposable =
        observable.execute { async -> reducer(this, async) as S }

    /** flow.execute(reducer) */
    fun <T> p(flow: Flow<T>, reducer: S.(com.airbnb.mvrx.Async<T>) -> Any?): Job =
        flow.execute { async -> reducer(this, async) as S }

    /** disposeOnClear */
    fun n(disposable: Disposable): Disposable = disposable.apply { disposeOnClear() }

    /** onEach(action) */
    fun h(action: Any): Job = onEach(action as suspend (S) -> Unit)

    /** viewModelScope */
    fun f(): CoroutineScope = viewModelScope
}

/** Mavericks helpers: e makes view model arguments, s is withState. */
object u_2 {
    /** asMavericksArgs() */
    @JvmStatic
    fun e(args: Parcelable): Bundle = args.asMavericksArgs()

    /** withState(viewModel, block) */
    @JvmStatic
    fun <S : MavericksState> s(viewModel: MavericksViewModel<S>, block: (S) -> Any?): Any? =
        com.airbnb.mvrx.withState(viewModel, block)
}
