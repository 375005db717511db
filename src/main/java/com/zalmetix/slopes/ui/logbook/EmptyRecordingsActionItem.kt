package com.zalmetix.slopes.ui.logbook

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEmptyRecordingsActionBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class EmptyRecordingsActionItem : BaseEpoxyModel<ItemEmptyRecordingsActionBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_empty_recordings_action

    @EpoxyAttribute
    var icon: Int = 0

    /**
     * Title, message and clickListener are lateinit, so binding before they are set throws.
     */
    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var message: String

    @EpoxyAttribute
    var completed: Boolean = false

    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    override fun bindView(binding: ItemEmptyRecordingsActionBinding) {
        with(binding) {
            second.setImageResource(icon)
            sub.text = title
            secondarySub.text = message
            // Only the check mark depends on completed. The row stays clickable either way.
            first.isVisible = completed

            root.setOnClickListener(clickListener)
        }
    }
}
