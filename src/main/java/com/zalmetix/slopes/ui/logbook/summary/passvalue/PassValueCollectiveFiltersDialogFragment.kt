/*
 * Shows a dialog listing the collectives held in the parent fragment's pass value calculator view
 * model and lets the user pick one. Because the view model is shared with the parent, a pick made
 * here is visible to the parent. The epoxy controller rebuilds from that state each time. It
 * always shows a header, then one of three things: a loading row, an empty-state card (on failure
 * or an empty list), or an explanation with a card of tappable rows.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.pass.CollectiveInfo
import app.pass.PassValueCalculatorViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.DaggerMavericksEpoxyDialogFragment
import com.zalmetix.slopes.ui.databinding.LayoutEpoxyRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.zalmetix.slopes.ui.epoxy.TextItem
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.epoxy.cardViewItem
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.loadingItem
import com.zalmetix.slopes.ui.epoxy.textItem
import com.zalmetix.slopes.ui.epoxy.simpleController

class PassValueCollectiveFiltersDialogFragment :
    DaggerMavericksEpoxyDialogFragment<LayoutEpoxyRecyclerViewBinding>() {

    /**
     * Scoped to the parent fragment, so this dialog must be shown as a child of a fragment that
     * owns this view model.
     */
    private val viewModel: PassValueCalculatorViewModel by parentFragmentViewModel()

    /**
     * Null whenever no binding exists, such as before inflation or after the view is destroyed.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.recyclerView

    override fun inflateFromBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutEpoxyRecyclerViewBinding {
        // Passing false leaves attaching the returned root to the caller instead of adding it to
        // the container here.
        return LayoutEpoxyRecyclerViewBinding.inflate(inflater, container, false)
    }

    override fun epoxyController(): MavericksEpoxyController {
        return simpleController(viewModel) { state ->
            headerItem {
                id("collective-filters-header")
                title(getString(R.string.pass_value_collective_filters_title))
            }

            // Local helper so the empty-list and Fail branches render the identical card.
            fun addEmptyState() {
                cardViewItem {
                    id("no-passes-card")

                    models(
                        listOf(
                            TextItem_()
                                .id("no-passes-explanation")
                                .text(getString(R.string.pass_value_collective_filters_empty_text))
                        )
                    )
                }
            }

            // Any other state, such as uninitialized, falls to the else branch and adds nothing
            // below the header.
            when (val collectiveList = state.availableCollectives) {
                is Success -> {
                    // The state holds the collectives' lookup as the view model's action 4 stores it.
                    @Suppress("UNCHECKED_CAST")
                    val availableCollectives = collectiveList() as List<CollectiveInfo>

                    if (availableCollectives.isEmpty()) {
                        addEmptyState()
                    } else {
                        textItem {
                            id("passes-explanation")
                            text(getString(R.string.pass_value_filters_dialog_passes_explanation))
                            textColor(R.color.secondary_text)
                            topPadding(TextItem.Padding.NONE)
                        }

                        cardViewItem {
                            id("passes-card")

                            models(
                                availableCollectives.map { info ->
                                    SimpleItem_()
                                        .id("collective-${info.id}")
                                        .title(info.name)
                                        .clickListener { _, _, _, _ ->
                                            viewModel.selectCollective(info)
                                            // The selection reaches the shared view model before
                                            // dismissal. Dismissing while allowing state loss lets
                                            // the dialog close even after its state has been
                                            // saved.
                                            dismissAllowingStateLoss()
                                        }
                                }
                            )
                        }
                    }
                }
                is Loading -> {
                    loadingItem {
                        id("collectives-loading")
                    }
                }
                is Fail -> {
                    // A failed lookup shows the same message as an empty list, so the user sees no
                    // error.
                    addEmptyState()
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, since everything the dialog shows comes from the parent's view
         * model.
         */
        fun newInstance(): PassValueCollectiveFiltersDialogFragment {
            return PassValueCollectiveFiltersDialogFragment()
        }
    }
}
