/*
 * Grid screen fragment backed by a fragment-scoped CollectiveViewModel. On each invalidate it
 * reads the state and, once a collective is present, sets the screen title to its name. Its Epoxy
 * controller is created from the view model with an empty builder.
 */
package com.zalmetix.slopes.ui.resorts

import android.view.View
import app.resort.CollectiveViewModel
import app.ui.base.BaseGridFragment
import base.createScreenController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import javax.inject.Inject
import resorts.CollectiveViewModelFactory

class CollectiveFragment : BaseGridFragment(R.layout.fragment_recycler_view) {

    @Inject
    lateinit var vmFactory: CollectiveViewModelFactory

    private val viewModel: CollectiveViewModel by fragmentViewModel()

    /**
     * When there is no binding, the safe-cast chain yields a null recyclerView.
     */
    override val recyclerView get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            state.collective?.let {
                // A null collective leaves the title unchanged.
                setTitleLater(it.name)
            }
        }
    }

    override val topInsetView: View? get() = recyclerView

    override fun createController() = createScreenController(viewModel) {

    }

    override fun createBinding(view: View) = FragmentRecyclerViewBinding.bind(view)
}
