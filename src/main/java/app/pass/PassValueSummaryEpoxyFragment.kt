/*
 * A second bottom sheet for the same PassValueCalculatorViewModel class, built like the calculator
 * sheet. The view model is created lazily by the delegate factory with PassValueCalculatorState as
 * its state class. createController binds it to a Mavericks Epoxy controller through
 * StateControllerFunction(10, this); it differs from the calculator sheet only in the constants
 * passed.
 */
package app.pass

import android.view.LayoutInflater
import android.view.ViewGroup
import app.highlights.ViewModelFactoryLambda
import app.bridge2.ViewModelUtils
import app.resort.ClassNameProvider
import app.activity.StateControllerFunction
import app.ui.base.EpoxySheetFragment
import app.ui.base.mavericksController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.ui.databinding.LayoutEpoxyRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

class PassValueSummaryEpoxyFragment : EpoxySheetFragment<LayoutEpoxyRecyclerViewBinding>() {
    private val viewModel: PassValueCalculatorViewModel by ViewModelUtils.delegateFactory.createLazyViewModel(
        this,
        PassValueSummaryEpoxyFragment::viewModel,
        PassValueCalculatorViewModel::class,
        ClassNameProvider(PassValueCalculatorViewModel::class, 21),
        PassValueCalculatorState::class,
        true,
        ViewModelFactoryLambda(this, PassValueCalculatorViewModel::class, PassValueCalculatorViewModel::class, 16)
    )

    override fun createController(): MavericksEpoxyController = this.mavericksController(
        viewModel,
        StateControllerFunction(10, this)
    )

    /**
     * The value is null whenever binding is null.
     */
    override val recyclerView: EpoxyRecyclerView? get() {
        return binding?.recyclerView
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LayoutEpoxyRecyclerViewBinding {
        // The inflated root is not attached to parent, because attachToParent is false.
        return LayoutEpoxyRecyclerViewBinding.inflate(inflater, parent, false)
    }

    companion object
}
