/*
 * A bottom sheet whose recycler view is rebuilt from the parent's PassValueCalculatorViewModel
 * state on each state change.
 */
package app.rentetix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.display.BaseEpoxyBottomSheetFragment
import app.epoxy.simpleController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.parentFragmentViewModel
import com.zalmetix.slopes.ui.databinding.LayoutEpoxyRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

class PassValueCalculatorScreenFragment : BaseEpoxyBottomSheetFragment<LayoutEpoxyRecyclerViewBinding>() {
    /**
     * Taken from the parent fragment, so selections made there show up here without a separate
     * load.
     */
    private val viewModel: PassValueCalculatorViewModel by parentFragmentViewModel()

    override fun getRecyclerView(): EpoxyRecyclerView? {
        return binding?.recyclerView
    }

    /**
     * simpleController re-runs the builder lambda with the latest state.
     */
    override fun createController(): MavericksEpoxyController {
        return simpleController(viewModel) { state ->
            buildEpoxyController(state)
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        // Inflates detached and lets the base class add the root view.
        return LayoutEpoxyRecyclerViewBinding.inflate(inflater, group, false)
    }

    companion object
}
