/*
 * Dialog that lists every resort with a checkbox and lets the user change which resorts the pass
 * value calculation includes. Every action calls the view model shared with the parent fragment,
 * so changes take effect as soon as they are tapped. The list is rebuilt from that view model's
 * state each time it changes. The Apply button only closes the dialog.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyRecyclerView
import app.pass.PassValueCalculatorViewModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.mvrx.parentFragmentViewModel
import app.ui.decor.CardBindingHolder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.DaggerMavericksEpoxyDialogFragment
import com.zalmetix.slopes.ui.databinding.LayoutEpoxyRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.SelectionItem_
import com.zalmetix.slopes.ui.epoxy.buttonItem
import com.zalmetix.slopes.ui.epoxy.cardViewItem
import com.zalmetix.slopes.ui.epoxy.headerItem
import com.zalmetix.slopes.ui.epoxy.spacerItem
import com.zalmetix.slopes.ui.epoxy.simpleController

class PassValueResortFiltersDialogFragment : DaggerMavericksEpoxyDialogFragment<LayoutEpoxyRecyclerViewBinding>() {
    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.recyclerView

    override fun inflateFromBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LayoutEpoxyRecyclerViewBinding.inflate(inflater, container, false)

    /**
     * Taken from the parent fragment, so this dialog reads and changes the same state the parent
     * shows, and it needs a parent fragment that hosts this view model.
     */
    private val viewModel: PassValueCalculatorViewModel by parentFragmentViewModel()

    override fun epoxyController() = simpleController(viewModel) { state ->
        headerItem {
            id("filters-header")
            title(getString(R.string.pass_value_resort_filters_title))
            titleStyle(com.zalmetix.slopes.ui.R.style.TextAppearance_Material3_HeadlineSmall)
        }

        passValueFiltersHeaderItem {
            id("filters-actions")
            resetClickListener { _, _, _, _ ->
                viewModel.resetDefaults()
            }
            deselectAllClickListener { _, _, _, _ ->
                viewModel.deselectAll()
            }
        }

        // When the day items are null, only the two headers above are built; the resort list, the
        // spacer and Apply are left out until the state has day items.
        val dayItems = state.dayItems() ?: return@simpleController

        passValueHeaderItem {
            id("resorts-header")
            title(getString(R.string.title_resorts))
            filterTitle(getString(R.string.pass_value_resort_filter_by_collective_title))
            filterClickListener { _, _, _, _ ->
                PassValueCollectiveFiltersDialogFragment.newInstance().show(parentFragmentManager, null)
            }
        }

        cardViewItem {
            id("resort")
            // A resort is shown checked when every one of its days is checked
            models(state.allResorts.map { resort ->
                val resortDayItems = dayItems.filter { it.locationName == resort }
                SelectionItem_()
                    .id("resort-$resort")
                    .title(resort)
                    .selected(resortDayItems.all { it.isChecked })
                    .clickListener(WrappedEpoxyModelClickListener(OnModelClickListener<SelectionItem_, CardBindingHolder> { _, _, _, _ ->
                        viewModel.toggleResort(resort)
                    }))
            })
        }

        spacerItem {
            id("apply-spacer")
            height(resources.getDimensionPixelSize(R.dimen.normal_spacing))
        }

        buttonItem {
            id("apply-button")
            title("Apply")
            titleColor(com.zalmetix.slopes.ui.R.color.onSecondary)
            color(R.color.secondary)
            clickListener { _, _, _, _ ->
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance() = PassValueResortFiltersDialogFragment()
    }
}
