/*
 * Epoxy model for a summary tip card. The controller sets an image, three string resource ids and
 * a click listener as Epoxy attributes, and bindView copies them onto the icon, title, subtitle
 * and action button each time the model is bound.
 */
package com.zalmetix.slopes.ui.logbook.summary

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryTipBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

abstract class SummaryTipItem : BaseEpoxyModel<ItemSummaryTipBinding>() {
    /**
     * The defaults of 0 are not valid resource ids, so every one of these must be set before
     * binding.
     */
    @EpoxyAttribute
    @DrawableRes
    var imageRes: Int = 0

    @EpoxyAttribute
    @StringRes
    var titleRes: Int = 0

    @EpoxyAttribute
    @StringRes
    var descriptionRes: Int = 0

    @EpoxyAttribute
    @StringRes
    var buttonTextRes: Int = 0

    /**
     * Because it is lateinit, binding before a listener is set throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var actionClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(binding: ItemSummaryTipBinding) {
        binding.iconImage.setImageResource(imageRes)
        binding.titleText.setText(titleRes)
        binding.subtitleText.setText(descriptionRes)
        binding.actionButton.setText(buttonTextRes)
        binding.actionButton.setOnClickListener(actionClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.item_summary_tip
}
