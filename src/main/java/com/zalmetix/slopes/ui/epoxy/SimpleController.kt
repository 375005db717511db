package com.zalmetix.slopes.ui.epoxy

import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel

/** A controller building its models from the view model's state while the fragment has a view (as base.simpleController). */
fun <S : MavericksState> Fragment.simpleController(viewModel: MavericksViewModel<S>, buildModels: EpoxyController.(S) -> Unit): MavericksEpoxyController =
    app.ui.base.stateController(this, viewModel, buildModels)

/** A controller with no view model: builds [buildModels] while the fragment has a view and is not being removed. */
fun Fragment.simpleController(buildModels: EpoxyController.() -> Unit): MavericksEpoxyController =
    MavericksEpoxyController { if (view != null && !isRemoving) buildModels() }
