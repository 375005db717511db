package app.ui.base

import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/*
 * The bottom navigation state of a screen and its controller builder under the names the account
 * and settings screens use (see base/BottomNavStates.kt for the other names).
 */

/** The bottom navigation state a screen declares (bottomNavState / getBottomNavState()). */
typealias UiUtilsKt = ToolbarState

/** A settings page's bar state; true collapses the bar. */
class PageConfig(hidden: Boolean) : GuideCallback(hidden)

/** An account management page's bar state; true collapses the bar. */
class StateHolder(hidden: Boolean) : GuideCallback(hidden)

/** An Epoxy controller that builds the screen's models from its view model's state. */
fun <S : MavericksState> Fragment.screenController(viewModel: MavericksViewModel<S>, buildModels: EpoxyController.(S) -> Unit): MavericksEpoxyController =
    stateController(this, viewModel, buildModels)

/** The bar state of a screen with a scrolling sheet (getBottomNavState()). */
typealias ScrollHost = ToolbarState

/** The bar stays in place, shown, when true. */
class FixedScrollHost(val fixed: Boolean) : GuideCallback(!fixed)

/** A pushed detail screen's bar state; true collapses the bar. */
class TransitionHelper(hidden: Boolean) : GuideCallback(hidden)
