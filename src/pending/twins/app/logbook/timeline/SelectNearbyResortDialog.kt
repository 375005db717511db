/*
 * Shows a bottom sheet listing nearby resorts, backed by an EditActivityViewModel scoped to the
 * logbook_graph navigation graph, so screens in that graph share its state. The Epoxy controller
 * rebuilds the list from view-model state through buildNearbyResortModels, and once the view
 * exists the dialog asks the view model to refresh resorts around its current location.
 */
package app.logbook.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.navigation.navGraphViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSelectNearbyResortDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import app.core.GeoUtils
import app.display.BaseEpoxyBottomSheetFragment

class SelectNearbyResortDialog : BaseEpoxyBottomSheetFragment<FragmentSelectNearbyResortDialogBinding>() {
    val viewModel: EditActivityViewModel by navGraphViewModel(R.id.logbook_graph)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectNearbyResortDialogBinding = FragmentSelectNearbyResortDialogBinding.bind(
        inflater.inflate(
            R.layout.fragment_select_nearby_resort_dialog,
            container,
            false
        )
    )

    override fun createController(): MavericksEpoxyController = nearbyResortEpoxyController(this, viewModel) { state ->
        buildNearbyResortModels(state, this@SelectNearbyResortDialog)
    }

    override fun getRecyclerView(): EpoxyRecyclerView? = binding?.nearbyResortList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no known location nothing is requested, and the list shows whatever state the view
        // model already holds.
        viewModel.location?.also { location ->
            viewModel.refreshNearbyResorts(GeoUtils.toCoordinate(location))
        }

    }
}
