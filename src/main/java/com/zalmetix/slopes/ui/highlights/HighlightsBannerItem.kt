/*
 * Epoxy model for the highlights banner. Its title is the season wording for a Season period, or
 * the year wording filled with that period's label for a Year. It blurs its button against the
 * banner root, and gives the button and the root the same click listener.
 */
package com.zalmetix.slopes.ui.highlights

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemHighlightsBannerBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.BlurButton
import app.stats2.Season
import app.stats2.LogbookState as StatsPeriod
import app.stats2.Year

abstract class HighlightsBannerItem: BaseEpoxyModel<ItemHighlightsBannerBinding>() {
    @EpoxyAttribute
    lateinit var type: StatsPeriod

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_highlights_banner

    override fun bindView(binding: ItemHighlightsBannerBinding) {
        val button = binding.blurButton
        val root = binding.rootView
        binding.titleText.text = when (type) {
            is Season -> root.resources.getString(R.string.highlights_banner_season)
            is Year -> root.resources.getString(R.string.highlights_banner_year, type.formatLabel())
        }
        BlurButton.applyBlur(button, root)
        // The button and the whole banner share one listener, so a tap anywhere on the banner has
        // the same effect.
        button.setOnClickListener(clickListener)
        root.setOnClickListener(clickListener)
    }
}
