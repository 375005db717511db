/*
 * Routes clicks in the guide screen to different actions, chosen by the integer kind given at
 * construction. Every branch reads what it needs from the same GuideFragment at click time, such
 * as its view model, guide controller, map host entry or UI coordinator. Kinds 1 and 2 hand a menu
 * opener to withCurrentState, passing the clicked view and the fragment in opposite argument
 * orders. Any kind above 5 opens the collections library list.
 */
package app.guide

import android.view.View
import app.library.SourceKind
import app.main.HomeNavigator
import app.navigation.safeNavigateByAction
import app.state.withCurrentState
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.search.GlobalSearchArgs

class GuideClickHandler(val fragment: GuideFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                val output = fragment.guideController
                // The sheet is collapsed only when a controller exists and has a current view;
                // otherwise the click does nothing.
                if (output != null && output.currentView != null) {
                    output.collapseSheet()
                }
            }
            1 -> {
                withCurrentState(fragment.getViewModel(), GuideMenuOpener(it, fragment))
            }
            2 -> {
                withCurrentState(fragment.getViewModel(), GuideMenuOpener(fragment, it))
            }
            3 -> {
                // The search location comes from the map host entry's current zoom.
                fragment.safeNavigateByAction(ActionNavToGlobalSearch(GlobalSearchArgs(location = GlobalSearchArgs.locationForZoom(fragment.getMapHostEntry()))))
            }
            4 -> {
                (fragment.getUiCoordinator() as HomeNavigator).navigateHome()
            }
            5 -> {
                val viewModel = fragment.getViewModel()
                viewModel.dispatch(GuideViewModelAction(viewModel, 6))
            }
            else -> {
                fragment.safeNavigateByAction(ActionNavToLibraryList(SourceKind.COLLECTIONS.name, null))
            }
        }
    }
}
