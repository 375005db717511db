/*
 * Shows snow conditions as rows in a bottom sheet, and each tap toggles one. The view model is
 * scoped to the edit_activity_graph navigation graph, so toggles made here land in the same
 * EditActivityState that the rest of the edit flow reads. The controller rebuilds the rows from
 * that state through buildModels, and each row's click calls toggleCondition.
 */
package app.edit

import app.ui.base.EpoxySheetFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.mvrx.navigation.navGraphViewModel
import com.zalmetix.slopes.R
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.logbook.edit.ConditionSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.ConditionsSelectFooterItem_
import com.zalmetix.slopes.databinding.FragmentSelectConditionsDialogBinding

class SelectConditionsDialog : EpoxySheetFragment<FragmentSelectConditionsDialogBinding>() {

    /**
     * Scoped to the navigation graph rather than to this fragment, so the state outlives the
     * sheet.
     */
    val viewModel: EditActivityViewModel by navGraphViewModel(R.id.edit_activity_graph)

    override fun createController(): MavericksEpoxyController = createController(viewModel, this::buildModels)

    override val recyclerView get() = binding?.conditionsList

    /** One row per snow condition (a tap flips it), then the footer. */
    fun buildModels(controller: EpoxyController, state: EditActivityState) {
        // When conditions hold no value, no rows are built and only the footer shows.
        state.conditions()?.forEach { selection ->
            ConditionSelectItem_().id(selection.condition.name).selection(selection)
                .clickListener { _, _, _, _ -> viewModel.toggleCondition(selection.condition) }
                .addTo(controller)
        }
        ConditionsSelectFooterItem_().id("footer").addTo(controller)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectConditionsDialogBinding.inflate(inflater, container, false)

}
