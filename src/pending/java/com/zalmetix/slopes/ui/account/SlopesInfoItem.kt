/*
 * Epoxy list item that loads an image resource into the icon with Glide and shows the version text
 * given to the model.
 */
package com.zalmetix.slopes.ui.account

import librarymembers.*
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSlopesInfoBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class SlopesInfoItem : BaseEpoxyModel<ItemSlopesInfoBinding>() {

    /**
     * lateinit with no default, so it must be set on the model before binding, or bindView throws
     * when it reads it.
     */
    @EpoxyAttribute lateinit var versionText: String

    override fun bindView(holder: ItemSlopesInfoBinding) = with(holder) {
        Glide.with(root.context)
            .asDrawable()
            .load(2131755008)
            .b()
            .into(icon)

        textView.text = versionText
    }

    override fun getDefaultLayout() = R.layout.item_slopes_info

}
