/*
 * Shows the pass value calculator screen as a list inside the fragment_recycler_view layout. Its
 * overrides give the base grid fragment four things: a list controller built from this fragment
 * and its view model, the toolbar title, a binding for the inflated view, and that binding's
 * recycler view.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import android.view.View
import app.activity.StateControllerFunction
import androidx.viewbinding.ViewBinding
import app.pass.PassValueCalculatorViewModel
import app.pass.ResultHolder
import app.ui.base.BaseGridFragment
import app.ui.base.createScreenController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

class PassValueCalculatorFragment :
    BaseGridFragment(R.layout.fragment_recycler_view) {

    /**
     * The Mavericks fragmentViewModel delegate creates this view model on first access and scopes
     * it to this fragment.
     */
    private val viewModel: PassValueCalculatorViewModel by fragmentViewModel()

    /** The view model for the dialog callbacks, which read it as a Lazy. */
    val viewModelLazy: Lazy<PassValueCalculatorViewModel> = lazy { viewModel }

    lateinit var resultHolder: ResultHolder

    @javax.inject.Inject
    lateinit var vmFactory: PassValueCalculatorViewModel.Factory

    override fun createController(): MavericksEpoxyController {
        return app.ui.base.CoreUtils.createScreenController(this, viewModel, StateControllerFunction(8, this))
    }

    override fun getToolbarTitle(): String = getString(R.string.pass_show_value_title)

    /**
     * Yields null while there is no binding; a non-null binding must be a
     * FragmentRecyclerViewBinding, because this cast is not a safe cast.
     */
    override val recyclerView: EpoxyRecyclerView? get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createBinding(view: View): ViewBinding = FragmentRecyclerViewBinding.bind(view)

    companion object {
        /** The screen's delegated properties (its view model), as the Java click handlers name them. */
        @JvmField
        val propertyDelegates: Array<kotlin.reflect.KProperty<*>> = arrayOf(PassValueCalculatorFragment::viewModel)
    }
}
