/*
 * Gives a blank row its height attribute on each bind, keeping the root's layout params when it
 * has them and changing only their height.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemSpacerBinding

/** An empty row of [height] pixels between other rows. */
@EpoxyModelClass
abstract class SpacerItem : BaseEpoxyModel<ItemSpacerBinding>() {

    @EpoxyAttribute
    var height: Int = 0

    override fun getDefaultLayout(): Int = R.layout.item_spacer

    override fun bindView(holder: ItemSpacerBinding) {
        val root = holder.root
        // Missing params are created at full width; with the default height of 0 the row takes no
        // vertical space.
        val params = root.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        params.height = height
        root.layoutParams = params
    }
}
