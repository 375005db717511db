package epoxy

import androidx.fragment.app.Fragment
import app.ui.base.stateController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

object DescriptorFactory {
    /** A controller whose models [build] makes from the controller and [viewModel]'s state. */
    fun <S : MavericksState> buildController(
        fragment: Fragment,
        viewModel: MavericksViewModel<S>,
        build: (EpoxyController, S) -> Any?
    ): MavericksEpoxyController = stateController(fragment, viewModel) { build(this, it) }
}
