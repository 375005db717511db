package app.edit

import app.ui.base.EpoxySheetFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.mvrx.navigation.navGraphViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSelectConditionsDialogBinding

class SelectConditionsDialog : EpoxySheetFragment<FragmentSelectConditionsDialogBinding>() {

    /**
     * Scoped to edit_activity_graph, so this sheet shares one EditActivityViewModel with the other
     * screens in that navigation graph.
     */
    val viewModel: EditActivityViewModel by navGraphViewModel(R.id.edit_activity_graph)

    override fun createController() = createController(viewModel, this::buildModels)

    /**
     * Null once the view binding has been released.
     */
    override fun getRecyclerView() = binding?.conditionsList

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectConditionsDialogBinding.inflate(inflater, container, false)

}
