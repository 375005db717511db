/*
 * Epoxy model for a footer row that shows a text label and wires two buttons to click listeners
 * supplied as model attributes. Epoxy generates the concrete subclass and calls bindView with the
 * inflated binding of the footer layout.
 */
package com.zalmetix.slopes.ui.record.active

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewMeltaVioFooterItemBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class MeltaVioFooterItemView
    : BaseEpoxyModel<ViewMeltaVioFooterItemBinding>() {

    // Both listeners are lateinit, so each must be set on the model before it is bound, or
    // bindView throws.
    @EpoxyAttribute
    lateinit var troubleshootingClickListener: WrappedEpoxyModelClickListener<*, *>;

    @EpoxyAttribute
    lateinit var addFriendClickListener: WrappedEpoxyModelClickListener<*, *>;

    @EpoxyAttribute
    var text = ""

    override fun bindView(holder: ViewMeltaVioFooterItemBinding) {
        holder.label.text = text
        // The troubleshooting listener goes on the second button and the add-friend listener on
        // the first.
        holder.secondButton.setOnClickListener(troubleshootingClickListener)
        holder.firstButton.setOnClickListener(addFriendClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.view_nearby_friends_footer_item
}
