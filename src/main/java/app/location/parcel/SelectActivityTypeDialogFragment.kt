/*
 * Shows a bottom sheet that lists activity types, rendered by an Epoxy controller over a view
 * model scoped to this fragment. The overrides supply the binding, the controller and the list to
 * the base sheet. Once the view exists, the fragment adds the two-column spacing decoration. It
 * keeps a reference to a parent FeedbackHost between attach and view destruction.
 */
package app.location.parcel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.display.BaseEpoxyBottomSheetFragment
import app.flow.suspend.viewModel
import app.settings.ModelBuilderLambda
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSelectActivityTypeDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import epoxy.DescriptorFactory
import views.GeoUtils

class SelectActivityTypeDialogFragment :
    BaseEpoxyBottomSheetFragment<FragmentSelectActivityTypeDialogBinding>() {

    /** Scoped to this fragment. */
    private val viewModel: SelectActivityTypeViewModel by viewModel()

    /**
     * Set from the parent fragment on attach. It stays null when the sheet's parent is not a
     * FeedbackHost.
     */
    var listener: FeedbackHost? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectActivityTypeDialogBinding {
        return FragmentSelectActivityTypeDialogBinding.bind(
            inflater.inflate(
                R.layout.fragment_select_activity_type_dialog,
                container,
                false
            )
        )
    }

    override fun createController(): MavericksEpoxyController {
        return DescriptorFactory.buildController(this, viewModel, ModelBuilderLambda(this, 7))
    }

    override fun getRecyclerView(): EpoxyRecyclerView? {
        return binding?.recyclerView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? FeedbackHost
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Type 0 selects the grid branch, which casts its owner to this fragment class, so this
        // fragment must be passed as the owner.
        binding?.let { GeoUtils.addDecoration(it.recyclerView, ItemSpacingDecoration(this, 0)) }
    }
}
