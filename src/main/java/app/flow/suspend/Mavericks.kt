@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.flow.suspend

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.bridge2.MavericksAccess
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.fragmentViewModel as mavericksFragmentViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow

/*
 * Helpers over Mavericks (com.airbnb.mvrx) for the flow-based screens: the view model base, state
 * access, fragment arguments and view model delegates.
 */

/** Holds a state and lets its owner and outside code change it. */
abstract class StateStore<S : MavericksState>(initialState: S) : app.bridge2.ViewModel<S>(initialState) {
    companion object {
        /** Puts each value of [flow] into the view model's state through [reducer]. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <S : MavericksState, T> collectIntoState(viewModel: StateStore<S>, flow: Flow<T>, reducer: (S, T) -> Any?) =
            viewModel.setEach(flow, reducer)

        @JvmStatic
        fun <S : MavericksState, T> bind(scope: StateStore<S>, sources: Flow<T>, loadingMapper: (S, T) -> Any?) =
            scope.setEach(sources, loadingMapper)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> setEach(flow: Flow<T>, reducer: (S, T) -> Any?) =
        flow.setOnEach { value -> reducer(this, value) as S }
}

/** The flow-based screens' view model base. */
abstract class BaseViewModel<S : MavericksState>(initialState: S) : StateStore<S>(initialState)

/** Runs [block] with the view model's current state and returns its result. */
fun <S : MavericksState, R> withState(viewModel: MavericksViewModel<S>, block: (S) -> R): R =
    com.airbnb.mvrx.withState(viewModel, block)

fun <S : MavericksState, R> withStateOf(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

/** Sets the state of a view model from outside it. */
fun <S : MavericksState> MavericksViewModel<S>.setState(reducer: S.() -> Any?) = MavericksAccess.setState(this, reducer)

inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.fragmentViewModel(): MavericksDelegateProvider<T, VM>
    where T : Fragment, T : MavericksView = mavericksFragmentViewModel()

inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.viewModel(): MavericksDelegateProvider<T, VM>
    where T : Fragment, T : MavericksView = mavericksFragmentViewModel()

/** Fragment arguments in the form Mavericks reads back. */
fun Any.toBundle(): Bundle = ViewModelUtils.toBundle(this)

fun Any.asArgumentsBundle(): Bundle = ViewModelUtils.toBundle(this)

fun argumentsOf(args: Any): Bundle = ViewModelUtils.toBundle(args)

/** Reads the fragment's Mavericks arguments (Mavericks.KEY_ARG). */
class ArgsDelegate<V> : ReadOnlyProperty<Fragment, V> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): V = ViewModelUtils.resolveOwner(thisRef) as V
}

class FragmentArgsDelegate {
    @Suppress("UNCHECKED_CAST")
    operator fun <V> getValue(thisRef: Fragment, property: KProperty<*>): V = ViewModelUtils.resolveOwner(thisRef) as V
}

object FragmentArgsProvider {
    @JvmStatic
    fun argsOf(fragment: Fragment): Any? = ViewModelUtils.resolveOwner(fragment)
}

object FragmentArgs {
    @JvmStatic
    fun of(fragment: Fragment): Any? = ViewModelUtils.resolveOwner(fragment)
}
