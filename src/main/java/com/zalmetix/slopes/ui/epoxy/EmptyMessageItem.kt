/*
 * Binds a message placeholder whose title, when fullScreen holds, gets top and bottom margins of
 * half of AppUtils.getScreenHeight each. This makes the row a screen height taller than the title
 * alone.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemEmptyMessageBinding
import app.util2.AppUtils

@EpoxyModelClass
abstract class EmptyMessageItem : BaseEpoxyModel<ItemEmptyMessageBinding>() {

    override fun getDefaultLayout(): Int {
        return R.layout.item_empty_message
    }

    @EpoxyAttribute
    @JvmField
    val fullScreen: Boolean = true

    override fun bindView(binding: ItemEmptyMessageBinding) {
        with(binding) {
            root.apply {
                if (fullScreen) {
                    titleView.layoutParams =
                        (titleView.layoutParams as ViewGroup.MarginLayoutParams).also {
                            // Both margins use the same half-screen value; for a 1600 px height
                            // each is 800 px.
                            it.topMargin = AppUtils.getScreenHeight(context) / 2
                            it.bottomMargin = AppUtils.getScreenHeight(context) / 2
                        }
                }
            }
        }
    }
}
