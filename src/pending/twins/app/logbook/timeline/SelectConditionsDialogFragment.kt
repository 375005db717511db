/*
 * Shows a bottom sheet whose Epoxy list is driven by EditActivityViewModel, which is shared across
 * the edit activity navigation graph. The base class gets the layout, the list controller and the
 * RecyclerView from the three overrides.
 */
package app.logbook.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.display.BaseEpoxyBottomSheetFragment
import app.flow.suspend.controllerWithViewModel
import com.airbnb.mvrx.navigation.navGraphViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSelectConditionsDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

// Picks conditions using the edit view model shared through the navigation graph
class SelectConditionsDialogFragment : BaseEpoxyBottomSheetFragment<FragmentSelectConditionsDialogBinding>() {
    /**
     * Scoping to the nav graph lets other destinations in that graph share this state.
     */
    private val viewModel: EditActivityViewModel by navGraphViewModel(R.id.edit_activity_nav_graph)

    /**
     * Passing false leaves the inflated view unattached to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentSelectConditionsDialogBinding.inflate(inflater, container, false)

    override fun createController(): MavericksEpoxyController = controllerWithViewModel(viewModel) { state ->
    }

    /**
     * This yields null whenever binding is null.
     */
    override fun getRecyclerView() = binding?.conditionsList
}
