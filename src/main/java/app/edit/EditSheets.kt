package app.edit

import androidx.fragment.app.Fragment
import app.ui.base.stateController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/** The edit sheets' list controller: [buildModels] runs on the view model's state while the sheet has a view. */
internal fun <S : MavericksState> Fragment.createController(
    viewModel: MavericksViewModel<S>,
    buildModels: (EpoxyController, S) -> Unit
): MavericksEpoxyController = stateController(this, viewModel, buildModels)
