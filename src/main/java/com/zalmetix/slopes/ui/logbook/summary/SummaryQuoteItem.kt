/*
 * Epoxy row for the day's notes; each bind hands the binding and the whole notes list to g2_2.k0.
 */
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryQuoteBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.google.android.gms.internal.measurement.g2_2

@EpoxyModelClass
abstract class SummaryQuoteItem : BaseEpoxyModel<ItemSummaryQuoteBinding>() {
    @EpoxyAttribute
    lateinit var notes: List<String>

    override fun getDefaultLayout(): Int = R.layout.item_summary_quote
    override fun bindView(binding: ItemSummaryQuoteBinding) {
        g2_2.k0(binding, notes)
    }
}
