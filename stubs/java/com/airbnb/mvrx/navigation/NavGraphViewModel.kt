// Stand-in for mavericks-navigation's navGraphViewModel (com.airbnb.mvrx.navigation; not served):
// a Mavericks view model shared by the fragments of one navigation graph, kept in that graph's
// back-stack entry and re-rendering the fragment on each state change.
package com.airbnb.mvrx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import com.airbnb.mvrx._internal

@OptIn(InternalMavericksApi::class)
/** The view model of [navGraphId] (when null, the innermost graph open on the back stack), created on first use. */
inline fun <T, reified VM : MavericksViewModel<S>, reified S : MavericksState> T.navGraphViewModel(
    @IdRes navGraphId: Int? = null,
): Lazy<VM> where T : Fragment, T : MavericksView = lazy {
    val navController = NavHostFragment.findNavController(this)
    val graphId = navGraphId ?: navController.currentBackStack.value.last { it.destination is androidx.navigation.NavGraph }.destination.id
    val entry = navController.getBackStackEntry(graphId)
    val viewModel = MavericksViewModelProvider.get(
        VM::class.java,
        S::class.java,
        FragmentViewModelContext(requireActivity(), arguments?.get(Mavericks.KEY_ARG), this, entry, entry.savedStateRegistry),
        VM::class.java.name + ":" + graphId,
        false,
        RealMavericksStateFactory(),
    )
    // Renders for the fragment's whole life (as Mavericks' own fragment view models do), not only its first view's.
    viewModel._internal(this) { postInvalidate() }
    viewModel
}
