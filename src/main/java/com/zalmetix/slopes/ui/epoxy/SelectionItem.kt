/*
 * Renders a selectable row with a check or outline circle, a title, an optional subtitle, and a
 * tap handler on the whole row.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemSelectionBinding

@EpoxyModelClass
abstract class SelectionItem : BaseEpoxyModel<ItemSelectionBinding>() {

    @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>
    @EpoxyAttribute var title: String = ""
    @EpoxyAttribute var subtitle: String = ""
    /**
     * Defaults to true, so a model that never sets it shows the checked icon.
     */
    @EpoxyAttribute var selected: Boolean = true

    override fun getDefaultLayout(): Int = R.layout.item_selection

    override fun bindView(holder: ItemSelectionBinding) {
        with(holder) {
            checkIcon.setImageResource(
                if (selected) R.drawable.ic_check_circle_24dp
                else R.drawable.ic_circle_outline_24dp
            )
            titleTextView.text = title
            subtitleTextView.text = subtitle
            // An empty subtitle, including the default, collapses the view with GONE so it takes
            // no space.
            subtitleTextView.visibility = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE
            rootLayout.setOnClickListener(clickListener)
        }
    }
}
