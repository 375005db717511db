/*
 * Epoxy row heading the summary. Each bind shows the location names one per line as the title and
 * shows the subtitle only when it has non-blank text. It attaches the timeline listener to the
 * right button and the compare listener to the left one.
 */
package com.zalmetix.slopes.ui.logbook.summary

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSummaryHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class SummaryHeaderItem : BaseEpoxyModel<ItemSummaryHeaderBinding>() {

    @EpoxyAttribute
    lateinit var locationNames: List<String>

    @EpoxyAttribute
    var subtitle: String? = null

    @EpoxyAttribute
    lateinit var timelineClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var compareClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout() = R.layout.item_summary_header

    override fun bindView(binding: ItemSummaryHeaderBinding) {
        with(binding) {
            // Names A and B give a two-line title; an empty list gives an empty title.
            titleText.text = locationNames.joinToString("\n")
            subtitleText.text = subtitle
            subtitleText.isVisible = !subtitle.isNullOrBlank()

            rightButton.setOnClickListener(timelineClickListener)
            leftButton.setOnClickListener(compareClickListener)
        }
    }
}
