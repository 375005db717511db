// Library classes under the short package name M2 that the code uses: Mavericks (view model,
// state, Async, view model context and factory), and SQLDelight's TransacterImpl (a_2).
// Members the code calls by other names forward to the library's own.
@file:Suppress("ClassName", "FunctionName", "unused", "UNCHECKED_CAST")
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package M2

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.asMavericksArgs
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

typealias Options = com.squareup.moshi.JsonReader.Options

typealias F_2 = MavericksState
typealias b_2<T> = Async<T>
typealias h0_2<T> = com.airbnb.mvrx.Success<T>
typealias i0_2 = com.airbnb.mvrx.Uninitialized
typealias o_2<T> = com.airbnb.mvrx.Loading<T>
typealias k_2<T> = Fail<T>
typealias k0_2 = ViewModelContext
typealias n = com.airbnb.mvrx.FragmentViewModelContext
typealias Y_2<VM, S> = com.airbnb.mvrx.MavericksViewModelFactory<VM, S>
typealias d0_2<VM, S> = com.airbnb.mvrx.RealMavericksStateFactory<VM, S>
typealias c0_2 = com.airbnb.mvrx.PersistState
typealias m0_2 = com.airbnb.mvrx.ViewModelDoesNotExistException
typealias e0_2 = com.airbnb.mvrx.RedeliverOnStart
typealias a_2 = app.cash.sqldelight.TransacterImpl

/** Fail, made from its value and its error. */
fun <T> k_2(value: T?, error: Throwable): Fail<T> = Fail(error, value)

/** An ActivityViewModelContext for [activity] with the view model arguments [args]. */
fun a_2(activity: ComponentActivity, args: Any?): ActivityViewModelContext = ActivityViewModelContext(activity, args)

/** The fragment a fragment view model context belongs to (its owner); callers `import M2.d`. */
fun n.d(): Fragment = fragment

/** combine(first, second, transform) */
fun V_2(first: Flow<*>, second: Flow<*>, transform: Any): Flow<Any?> =
    combine(first, second, transform as suspend (Any?, Any?) -> Any?)

/**
 * A Mavericks view model whose flows feed its state: c runs a flow into an Async field
 * (execute), k copies each value into the state (setOnEach); f is the state flow and j subscribes
 * an action to a flow for a lifecycle owner.
 */
abstract class O_2<S : MavericksState>(initialState: S) : BaseMvRxViewModel<S>(initialState) {
    /** stateFlow */
    fun f(): Flow<S> = stateFlow

    /**
     * Runs [action] for each value of [flow] while [owner] is started (in the view model's scope
     * when there is no owner). A restart delivers the current value again.
     */
    fun <T : Any> j(flow: Flow<T>, owner: LifecycleOwner?, deliveryMode: DeliveryMode, action: Any): Job {
        val block = action as suspend (T) -> Unit
        return if (owner == null) {
            flow.onEach(block).launchIn(viewModelScope)
        } else {
            flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).onEach(block).launchIn(owner.lifecycleScope)
        }
    }

    internal fun <T> executeFlow(flow: Flow<T>, reducer: (S, Async<T>) -> Any?): Job =
        flow.execute { async -> reducer(this, async) as S }

    internal fun <T> setFlowOnEach(flow: Flow<T>, reducer: (S, T) -> Any?): Job =
        flow.setOnEach { value -> reducer(this, value) as S }

    companion object {
        /** flow.execute(reducer) on [viewModel] */
        @JvmStatic
        fun <S : MavericksState, T> c(viewModel: O_2<S>, flow: Flow<T>, reducer: (S, Async<T>) -> Any?): Job =
            viewModel.executeFlow(flow, reducer)

        /** flow.setOnEach(reducer) on [viewModel] */
        @JvmStatic
        fun <S : MavericksState, T> k(viewModel: O_2<S>, flow: Flow<T>, reducer: (S, T) -> Any?): Job =
            viewModel.setFlowOnEach(flow, reducer)
    }
}

/**
 * The RxJava Mavericks view model (BaseMvRxViewModel) with the short member names the code calls:
 * l is setState, q runs a Single into an Async field (execute), o disposes with the view model
 * (disposeOnClear), g() is the view model's coroutine scope and h() is called when it is cleared.
 */
abstract class g<S : MavericksState>(initialState: S) : O_2<S>(initialState) {
    /** setState */
    fun l(reducer: S.() -> Any?) = setState { reducer(this) as S }

    /** single.execute(reducer) */
    fun <T> q(single: Single<T>, reducer: S.(Async<T>) -> Any?): Disposable =
        single.execute { async -> reducer(this, async) as S }

    /** disposeOnClear */
    fun o(disposable: Disposable): Disposable = disposable.also { keep(it) }

    private fun keep(disposable: Disposable) {
        disposable.disposeOnClear()
    }

    /** viewModelScope */
    fun g(): CoroutineScope = viewModelScope

    /** Called when the view model is cleared (onCleared). */
    open fun h() {}

    override fun onCleared() {
        super.onCleared()
        h()
    }
}

/** Mavericks helpers: q is withState, d makes view model arguments, a reads a fragment's. */
object p_2 {
    /** withState(viewModel, block) */
    @JvmStatic
    fun <S : MavericksState, R> q(viewModel: MavericksViewModel<S>, block: (S) -> R): R =
        com.airbnb.mvrx.withState(viewModel, block)

    /**
     * The state class's primary constructor: the declared, non-synthetic constructor with the most
     * parameters (the one whose parameters are the state's componentN values), or null when the
     * class declares none.
     */
    @JvmStatic
    fun o(stateClass: Class<*>): java.lang.reflect.Constructor<*>? =
        stateClass.declaredConstructors.filterNot { it.isSynthetic }.maxByOrNull { it.parameterTypes.size }

    /** asMavericksArgs() */
    @JvmStatic
    fun d(args: Parcelable): Bundle = args.asMavericksArgs()

    /** The fragment's Mavericks arguments (what fragmentViewModel passes to its view model). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun a(fragment: Fragment): Any? = fragment.arguments?.get(com.airbnb.mvrx.Mavericks.KEY_ARG)

    /** Mavericks.viewModelDelegateFactory (what fragmentViewModel builds its lazy view model with). */
    @JvmStatic
    val a: ViewModelDelegates
        get() = ViewModelDelegates

    /** The delegate factory's createLazyViewModel under its short name a. */
    object ViewModelDelegates {
        @Suppress("UNCHECKED_CAST")
        fun <S : MavericksState, T, VM : MavericksViewModel<S>> a(
            fragment: T,
            viewModelProperty: kotlin.reflect.KProperty<*>,
            viewModelClass: kotlin.reflect.KClass<VM>,
            keyFactory: () -> String,
            stateClass: kotlin.reflect.KClass<S>,
            existingViewModel: Boolean,
            viewModelProvider: Function1<*, *>,
        ): Lazy<VM> where T : Fragment, T : MavericksView =
            com.airbnb.mvrx.Mavericks.viewModelDelegateFactory.createLazyViewModel(
                fragment, viewModelProperty, viewModelClass, keyFactory, stateClass, existingViewModel,
                viewModelProvider as (MavericksStateFactory<VM, S>) -> VM,
            )
    }
}

/**
 * MavericksViewModelProvider.get. The callers hand in raw classes and factories; a null
 * [initialStateFactory] (defaults bit 32) looks for an existing view model only (forExistingViewModel:
 * ViewModelDoesNotExistException when there is none), a factory creates it when missing.
 */
object a0_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        viewModelClass: Class<*>,
        stateClass: Class<*>,
        viewModelContext: ViewModelContext,
        key: String,
        initialStateFactory: Any?,
        defaults: Int,
    ): MavericksViewModel<*> = MavericksViewModelProvider.get(
        viewModelClass as Class<out MavericksViewModel<MavericksState>>,
        stateClass as Class<out MavericksState>,
        viewModelContext,
        key,
        initialStateFactory == null,
        (initialStateFactory ?: com.airbnb.mvrx.RealMavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>())
            as MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>,
    )
}

/** The subscription a Mavericks view adds for itself: it asks [view] to invalidate on each state. */
class j_2(private val view: MavericksView, private val unused: Any?, private val kind: Int) :
    suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        view.postInvalidate()
    }
}
