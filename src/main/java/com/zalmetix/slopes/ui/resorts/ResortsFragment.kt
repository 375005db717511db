package com.zalmetix.slopes.ui.resorts

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.callbacks.BackPressHandler
import app.deeplink.SlopesSettings
import app.map3.MapHost
import app.resorts.ResortsEpoxyLambda
import app.resorts.ResortsViewModel
import app.resorts.ResortsVmFactory
import app.stats2.LocaleHelper
import app.util3.AppHelpers
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.search.SearchView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentResortsBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import javax.inject.Inject

/**
 * The resorts tab, the start of the resorts graph: the user's resorts in the first list (built by
 * ResortsEpoxyLambda kind 1, sorted by the header's sort menu), and the resort search behind the
 * search view in the second list (kind 2). While the search view is shown, back closes it.
 */
class ResortsFragment : Fragment(R.layout.fragment_resorts), MavericksView {

    @Inject
    lateinit var vmFactory: ResortsVmFactory

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var languageManager: LocaleHelper

    @Inject
    lateinit var mapHost: MapHost

    var binding: FragmentResortsBinding? = null

    val viewModel: ResortsViewModel by fragmentViewModel()

    // The epoxy callbacks call the view model through this form.
    fun viewModel(): ResortsViewModel = viewModel

    override fun onAttach(context: Context) {
        AppHelpers.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentResortsBinding.bind(view)
        this.binding = binding
        val resorts = ResortsEpoxyLambda(this, 1)
        binding.firstRecyclerView.setController(MavericksEpoxyController { withState(viewModel) { resorts(this, it) } })
        val results = ResortsEpoxyLambda(this, 2)
        binding.secondRecyclerView.setController(MavericksEpoxyController { withState(viewModel) { results(this, it) } })

        // Starts disabled; enabled only while the search view is shown.
        val closeSearch = BackPressHandler(this, 3)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeSearch)
        binding.searchView.addTransitionListener { _, _, newState ->
            closeSearch.isEnabled = newState == SearchView.TransitionState.SHOWN
        }
        binding.searchView.editText.doAfterTextChanged { text ->
            viewModel.search(text?.toString().orEmpty(), false)
        }
    }

    override fun invalidate() {
        binding?.firstRecyclerView?.requestModelBuild()
        binding?.secondRecyclerView?.requestModelBuild()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
