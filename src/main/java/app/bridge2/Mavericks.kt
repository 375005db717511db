@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.bridge2

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.parentFragmentViewModel as mavericksParentFragmentViewModel
import com.airbnb.mvrx.fragmentViewModel as mavericksFragmentViewModel
import java.io.Serializable
import android.os.Bundle
import android.os.Parcelable

/*
 * The Mavericks bridge: helpers over Mavericks (com.airbnb.mvrx) that the screens call, for failures,
 * state access, fragment arguments and view model delegates.
 */

/** A failure written with its value first, the error second. */
fun <T> Failure(value: T?, error: Throwable): com.airbnb.mvrx.Fail<T> = com.airbnb.mvrx.Fail(error, value)

/** Runs [block] with the view model's current state and returns its result. */
fun <S : MavericksState, R> withState(viewModel: MavericksViewModel<S>, block: (S) -> R): R =
    com.airbnb.mvrx.withState(viewModel, block)

/**
 * Replaces the view model's state with what [reducer] returns for the current one. Lets code outside
 * the view model set its state, as the screens and their listeners do.
 */
fun <S : MavericksState> MavericksViewModel<S>.setState(reducer: S.() -> Any?) {
    MavericksAccess.setState(this, reducer)
}

/** Fragment arguments wrapped the way Mavericks reads them (Mavericks.KEY_ARG). */
fun createArgs(args: Any): Bundle = ViewModelUtils.toArgs(args)

/** The arguments Mavericks hands to a fragment's view models. */
fun fragmentArgs(fragment: Fragment): Any? = ViewModelUtils.ownerOf(fragment)

inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.viewModel(): MavericksDelegateProvider<T, VM>
    where T : Fragment, T : MavericksView = mavericksFragmentViewModel()

inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.viewModelLazy(): MavericksDelegateProvider<T, VM>
    where T : Fragment, T : MavericksView = mavericksFragmentViewModel()

inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.bridgeScreenModel(): MavericksDelegateProvider<T, VM>
    where T : Fragment, T : MavericksView = mavericksFragmentViewModel()

inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.parentFragmentViewModel(): MavericksDelegateProvider<T, VM>
    where T : Fragment, T : MavericksView = mavericksParentFragmentViewModel()

/** Calls the view model members that Mavericks keeps protected. */
object MavericksAccess {
    private val setStateMethod by lazy {
        MavericksViewModel::class.java.getDeclaredMethod("setState", Function1::class.java).apply { isAccessible = true }
    }
    private val withStateMethod by lazy {
        MavericksViewModel::class.java.getDeclaredMethod("withState", Function1::class.java).apply { isAccessible = true }
    }

    @Suppress("UNCHECKED_CAST")
    fun <S : MavericksState> setState(viewModel: MavericksViewModel<S>, reducer: S.() -> Any?) {
        val typed: S.() -> S = { reducer(this) as S }
        setStateMethod.invoke(viewModel, typed)
    }

    /** Queues [block] behind pending state changes, as MavericksViewModel.withState does. */
    fun <S : MavericksState> withState(viewModel: MavericksViewModel<S>, block: (S) -> Unit) {
        withStateMethod.invoke(viewModel, block)
    }
}

/** A fragment's Mavericks argument (what Mavericks' args() reads), as a delegate the share cards construct. */
class FragmentArgumentProperty<T : Any> : kotlin.properties.ReadOnlyProperty<Fragment, T> {
    private var value: T? = null

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: kotlin.reflect.KProperty<*>): T =
        value ?: (thisRef.arguments?.get(com.airbnb.mvrx.Mavericks.KEY_ARG) as T).also { value = it }
}
