/*
 * Offers several names for one builder: each of the five uncommented extensions passes its
 * receiver fragment, the view model and the model-building block straight to
 * app.ui.base.stateController and returns that controller unchanged. coreController instead wraps
 * its two-argument block in a one-argument lambda that hands the builder the state together with
 * the same view model it was given. Which name a screen calls changes nothing about the controller
 * it receives.
 */
package base

import androidx.fragment.app.Fragment
import app.ui.base.stateController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/*
 * Epoxy controllers that build a fragment's models from its view model's state (only while the
 * fragment has a view).
 */

fun <S : MavericksState> Fragment.simpleController(viewModel: MavericksViewModel<S>, buildModels: EpoxyController.(S) -> Unit): MavericksEpoxyController =
    stateController(this, viewModel, buildModels)

fun <S : MavericksState> Fragment.createScreenController(viewModel: MavericksViewModel<S>, buildModels: EpoxyController.(S) -> Unit): MavericksEpoxyController =
    stateController(this, viewModel, buildModels)

fun <S : MavericksState> Fragment.createFragmentController(viewModel: MavericksViewModel<S>, buildModels: EpoxyController.(S) -> Unit): MavericksEpoxyController =
    stateController(this, viewModel, buildModels)

fun <S : MavericksState> Fragment.screenController(viewModel: MavericksViewModel<S>, buildModels: EpoxyController.(S) -> Unit): MavericksEpoxyController =
    stateController(this, viewModel, buildModels)

/**
 * Like the other builders, buildModels is an extension on EpoxyController, so inside the block the
 * screen adds its models to the controller directly and gets the state as its only argument.
 */
fun <S : MavericksState> Fragment.buildEpoxyController(viewModel: MavericksViewModel<S>, buildModels: EpoxyController.(S) -> Unit): MavericksEpoxyController =
    stateController(this, viewModel, buildModels)

/** [stateController] whose builder also gets the view model it reads. */
fun <S : MavericksState, VM : MavericksViewModel<S>> Fragment.coreController(viewModel: VM, buildModels: EpoxyController.(S, VM) -> Unit): MavericksEpoxyController =
    stateController(this, viewModel) { buildModels(it, viewModel) }
