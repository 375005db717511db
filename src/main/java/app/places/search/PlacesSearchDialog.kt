/*
 * Shows a full-height bottom sheet where the user types a place query and picks one of the
 * returned autocomplete predictions. Each text change goes to the view model, which updates its
 * state. invalidate then asks the Epoxy controller to rebuild its rows from the current
 * predictions. Tapping a row reports the prediction to the parent fragment, if that fragment
 * implements PlacesSearchListener, and closes the sheet.
 */
package app.places.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.widget.addTextChangedListener
import app.altitude.UiHelper
import app.display.BaseBottomSheetFragment
import app.display.BaseBottomSheetFragment.ExpansionMode
import app.flow.suspend.fragmentViewModel
import app.flow.suspend.withState
import app.navigation.SearchNavigator
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.databinding.FragmentPlacesSearchDialogBinding
import javax.inject.Inject

class PlacesSearchDialog : BaseBottomSheetFragment<FragmentPlacesSearchDialogBinding>() {
    private val viewModel: PlacesSearchViewModel by fragmentViewModel()
    /**
     * The view model's companion factory reads this, so it must be injected before the view model
     * is first accessed.
     */
    @Inject lateinit var vmFactory: PlacesSearchViewModel.Factory

    @Inject lateinit var searchNavigator: SearchNavigator

    override val expansionMode: ExpansionMode = ExpansionMode.FULL

    private var listener: PlacesSearchListener? = null

    /**
     * Built on first use; each rebuild reads the latest state synchronously and emits one row per
     * prediction, keyed by place id so rows can be diffed.
     */
    private val epoxyController: EpoxyController by lazy {
        epoxyController {
            val state = withState(viewModel) { it }

            for (prediction in state.predictions) {
                activityTypeFilterRow {
                    id(prediction.placeId)
                    name(prediction.getFullText(null).toString())
                    onClick { _ ->
                        listener?.onPlaceSelected(prediction)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment can receive selections; with any other host the listener stays
        // null and a tap only dismisses the sheet.
        listener = parentFragment as? PlacesSearchListener
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPlacesSearchDialogBinding.inflate(inflater, container, false)

    override fun invalidate() {
        withState(viewModel) { }

        // Every state change triggers a full model rebuild from the current predictions.
        epoxyController.requestModelBuild()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding may already be gone; nothing to set up then.
        val binding = this.binding ?: return
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            // Sets the root height to the full screen height so the sheet fills the display.
            height = UiHelper.screenHeight
        }

        binding.recyclerView.setController(epoxyController)

        // Every edit, including clearing the field to empty text, is sent to the view model as a
        // new query.
        binding.searchView.editText.addTextChangedListener(
            afterTextChanged = {
                viewModel.onSearchTextChanged(it?.toString().orEmpty())
            }
        )
    }
}
