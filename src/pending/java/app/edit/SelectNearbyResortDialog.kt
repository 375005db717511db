package app.edit

import app.location.timestampedLocation
import app.ui.base.EpoxySheetFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.navigation.navGraphViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSelectNearbyResortDialogBinding
import kotlinx.coroutines.rx2.rxSingle

class SelectNearbyResortDialog : EpoxySheetFragment<FragmentSelectNearbyResortDialogBinding>() {

    val viewModel: EditActivityViewModel by navGraphViewModel(R.id.edit_activity_graph)

    override fun createController() = createController(viewModel, this::buildModels)

    override fun getRecyclerView() = binding?.nearbyResortList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // With no known location nothing is looked up, and nearbyResorts keeps its current
            // value.
            location?.let { gms ->
                val location = gms.timestampedLocation
                // Set to Loading before the query starts so the list can show progress.
                setState { copy(nearbyResorts = Loading()) }
                // The query's result or error is stored in nearbyResorts.
                val disposable = rxSingle { resortQueue.place(location) }
                    .subscribe(
                        { setState { copy(nearbyResorts = Success(it)) } },
                        { setState { copy(nearbyResorts = Fail(it)) } }
                    )
                // Disposed when the ViewModel is cleared, not when this sheet closes, so a pending
                // lookup can still update the shared state.
                disposable.disposeOnClear()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectNearbyResortDialogBinding.inflate(inflater, container, false)

}
