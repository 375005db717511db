package com.zalmetix.slopes.ui.logbook

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEmptyRecordingsActionBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class EmptyRecordingsActionItem : BaseEpoxyModel<ItemEmptyRecordingsActionBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_empty_recordings_action

    @EpoxyAttribute
    var imageRes: Int = 0

    /**
     * Title, subtitle and clickListener are lateinit, so binding before they are set throws.
     */
    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var subtitle: String

    @EpoxyAttribute
    var showAction: Boolean = false

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(binding: ItemEmptyRecordingsActionBinding) {
        with(binding) {
            second.setImageResource(imageRes)
            sub.text = title
            secondarySub.text = subtitle
            // Only the icon depends on showAction. The row stays clickable either way.
            first.isVisible = showAction

            root.setOnClickListener(clickListener)
        }
    }
}
