/*
 * Shows a collection's items in an Epoxy grid driven by a Mavericks view model, with a toolbar
 * filter dialog and back navigation. The controller renders either a syncing overlay or the item
 * cards from each state. invalidate copies the state's filter into a field that the filter dialog
 * later reads to pre-check its options. Ticking an option sends that item type and its new checked
 * state to the view model, and once the state reports saved the fragment navigates up.
 */
package com.zalmetix.slopes.ui.library.contents

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseGridFragment
import base.ScreenConfig
import base.SimpleScreenConfig
import base.coreController
import app.library2.CollectionContentsArgs
import app.library2.CollectionContentsState
import app.library2.CollectionContentsViewModel
import collection.CollectionFilter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mavericks.fragmentViewModel
import com.airbnb.mavericks.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentCollectionContentsBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.library.LibraryItemType
import app.util4.CommonUtils
import library.CollectionContentsViewModelFactory

class CollectionContentsFragment : BaseGridFragment(R.layout.fragment_collection_contents) {

    companion object {
        /**
         * Order matters: the dialog's labels, its checked flags and the index passed back on a tap
         * all come from this one list, so index 1 is always the route type.
         */
        val filterOptions = listOf(
            LibraryItemType.PLACE to R.string.library_item_title_place,
            LibraryItemType.ROUTE to R.string.library_item_title_route,
            LibraryItemType.AREA to R.string.library_item_title_area,
        )
    }

    /**
     * Null until the first invalidate; while it is null, every filter option opens unchecked.
     */
    private var contentsState: CollectionFilter? = null

    /** Set by the fragment injector; the view model's factory reads its providers. */
    lateinit var vmFactory: CollectionContentsViewModelFactory

    val args: CollectionContentsArgs by navArgs()

    private val config = SimpleScreenConfig(false)

    val viewModel: CollectionContentsViewModel by fragmentViewModel()

    /**
     * Null before the view is created or after it is destroyed, since it reads through the
     * nullable binding.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentCollectionContentsBinding?)?.recyclerView

    override fun createController(): MavericksEpoxyController = coreController(viewModel) { state, async ->
        if (state.filteredItems.isEmpty() && state.isPruningLibrary) {
            syncingOverlaySection {
                id("contentsSyncingOverlay")
            }
        } else {
            renderCollectionCfgCards(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        (binding as FragmentCollectionContentsBinding?)?.toolbar?.apply {
            setNavigationOnClickListener { findNavController().popBackStack() }
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.options_menu_item_filter) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.library_filter_items_dialog_title)
                        .setMultiChoiceItems(
                            filterOptions.map { getString(it.second) }.toTypedArray(),
                            filterOptions.map { contentsState?.itemTypes?.contains(it.first) ?: false }
                                .toBooleanArray()
                        ) { _, idx, selected ->
                            viewModel.filterItems(filterOptions[idx].first, selected)
                        }
                        .show()
                }

                // Every menu item, not just the filter, is reported as handled.
                true
            }
        }

        // A finished save leaves the screen.
        request(viewModel, CollectionContentsState::saved) { saved ->
            if (saved) CommonUtils.safeNavigateUp(this@CollectionContentsFragment)
        }
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            contentsState = state.filter
        }
    }

    /**
     * Starts disabled, and the dispatcher skips disabled callbacks, so back presses fall through
     * to other handlers until it is enabled.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    override fun createBinding(view: View) = FragmentCollectionContentsBinding.bind(view)

    override fun screenConfig(): ScreenConfig = config
}
