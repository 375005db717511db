/*
 * Bottom sheet listing resorts and places around the activity for the user to pick. Its
 * EditActivityViewModel is shared with the other edit sheets through the edit_activity_graph
 * navigation graph. Once the view exists and the view model has a location, the sheet sets
 * nearbyResorts to Loading, asks resortQueue.place for results in a coroutine-backed Single, and
 * writes back Success or Fail. Rows and the footer button send their taps to ResortClickHandler,
 * with type 0 for rows and 1 for the footer.
 */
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
import app.bridge2.setState
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.logbook.edit.ResortSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.ResortsSelectFooterItem_
import com.zalmetix.slopes.databinding.FragmentSelectNearbyResortDialogBinding
import kotlinx.coroutines.rx2.rxSingle

class SelectNearbyResortDialog : EpoxySheetFragment<FragmentSelectNearbyResortDialogBinding>() {

    val viewModel: EditActivityViewModel by navGraphViewModel(R.id.edit_activity_graph)

    override fun createController(): MavericksEpoxyController = createController(viewModel, this::buildModels)

    override val recyclerView get() = binding?.nearbyResortList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // Without a location no lookup starts and nearbyResorts is left unchanged.
            location?.let { gms ->
                val location = gms.timestampedLocation
                setState { copy(nearbyResorts = Loading()) }
                // Each onViewCreated call starts a new lookup, so recreating the view queries
                // again.
                val disposable = rxSingle { resortQueue.place(location) }
                    .subscribe(
                        { setState { copy(nearbyResorts = Success(it)) } },
                        { setState { copy(nearbyResorts = Fail(it)) } }
                    )
                // Tied to the view model's lifetime rather than the view's, so a result can still
                // be stored after the sheet closes.
                disposeOnClear(disposable)
            }
        }
    }

    /**
     * One row per location (a tap flips it, a resort over 8047 m away after confirming); the
     * footer's alert shows when the lookup failed, and its button adds a place by name.
     */
    fun buildModels(controller: EpoxyController, state: EditActivityState) {
        state.locations()?.forEach { selection ->
            ResortSelectItem_().id(selection.location.id).selection(selection)
                .clickListener(WrappedEpoxyModelClickListener(ResortClickHandler(this, 0)))
                .addTo(controller)
        }
        ResortsSelectFooterItem_().id("footer").visible(state.nearbyResorts is Fail)
            .buttonClickListener(WrappedEpoxyModelClickListener(ResortClickHandler(this, 1)))
            .addTo(controller)
    }

    companion object {
        /** The sheet's delegated properties (its view model), as the Java listeners name them. */
        @JvmField
        val viewModelProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(SelectNearbyResortDialog::viewModel)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSelectNearbyResortDialogBinding.inflate(inflater, container, false)

}
