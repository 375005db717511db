/*
 * Epoxy row offering the upgrade: each bind picks a random line for its message and wires the
 * upgrade button to openClickListener.
 */
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.s0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryPremiumUpsellBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class SummaryPremiumUpsellItem : BaseEpoxyModel<ItemSummaryPremiumUpsellBinding>() {
    @EpoxyAttribute
    lateinit var openClickListener: s0_2

    override fun getDefaultLayout() = R.layout.item_summary_premium_upsell

    override fun bindView(binding: ItemSummaryPremiumUpsellBinding) {
        with(binding) {
            // A new random pick happens on every bind, so a rebound row may change its text;
            // Kotlin's random() throws if the array is empty.
            messageText.text = root.resources.getStringArray(R.array.open_graph_fallback).random()
            upgradeButton.setOnClickListener(openClickListener)
        }
    }
}
