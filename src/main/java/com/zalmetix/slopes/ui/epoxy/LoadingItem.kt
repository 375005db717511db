/*
 * Switches a loading row between filling its parent's height and wrapping its content on every
 * bind, editing the root's existing layout params in place when it has them.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemLoadingBinding

/** A progress indicator row; with [fullScreen] it fills the list's height (a first load). */
@EpoxyModelClass
abstract class LoadingItem : BaseEpoxyModel<ItemLoadingBinding>() {

    @EpoxyAttribute
    var fullScreen: Boolean = false

    override fun getDefaultLayout(): Int = R.layout.item_loading

    override fun bindView(holder: ItemLoadingBinding) {
        val root = holder.rootLayout
        val height = if (fullScreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        // A root with no layout params gets new ones at full width, so with fullScreen true the
        // row is MATCH_PARENT both ways.
        val params = root.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        params.height = height
        root.layoutParams = params
    }
}
