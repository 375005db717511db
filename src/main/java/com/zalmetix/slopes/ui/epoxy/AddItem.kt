package com.zalmetix.slopes.ui.epoxy

import android.content.res.ColorStateList
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemAddBinding
import app.stats2.FlingAction

/**
 * Title with an action button. The button and the whole row run the same listener.
 */
@EpoxyModelClass
abstract class AddItem : BaseEpoxyModel<ItemAddBinding>() {

    @EpoxyAttribute var title: String? = null
    @EpoxyAttribute lateinit var actionIcon: FlingAction
    @EpoxyAttribute(DoNotHash) var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout() = R.layout.item_add

    override fun bindView(holder: ItemAddBinding) {
        val actionButton = holder.actionButton
        val root = holder.root
        // A null title falls back to the title_add string.
        holder.titleView.setText(title ?: root.context.getString(R.string.title_add))
        actionButton.setIconResource(actionIcon.actionIcon)
        actionButton.iconTint = ColorStateList.valueOf(actionIcon.actionColor)
        actionButton.setOnClickListener(clickListener)
        root.setOnClickListener(clickListener)
    }
}
