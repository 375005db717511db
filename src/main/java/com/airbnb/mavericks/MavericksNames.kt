// Mavericks' view-model helpers under the package name some screens import them from: they hand the call
// to com.airbnb.mvrx's own withState and fragmentViewModel.
package com.airbnb.mavericks

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import com.airbnb.mvrx.fragmentViewModel as mvrxFragmentViewModel

/** Runs [block] with the current state of [viewModel] (com.airbnb.mvrx.withState). */
fun <A : MavericksViewModel<B>, B : MavericksState, C> withState(viewModel: A, block: (B) -> C): C =
    com.airbnb.mvrx.withState(viewModel, block)

/** The view model kept for this fragment (com.airbnb.mvrx.fragmentViewModel). */
inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.fragmentViewModel(
    viewModelClass: KClass<VM> = VM::class,
    crossinline keyFactory: () -> String = { viewModelClass.java.name },
): MavericksDelegateProvider<T, VM> where T : Fragment, T : MavericksView =
    mvrxFragmentViewModel<T, VM, S>(viewModelClass) { keyFactory() }
