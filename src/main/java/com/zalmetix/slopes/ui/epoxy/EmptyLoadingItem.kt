/*
 * Binds a loading placeholder made of a title and a progress bar. bindView changes the layout only
 * when fullScreen is true. In that case the title gets a top margin and the progress bar a bottom
 * margin, each half of AppUtils.getScreenHeight, which pushes the pair toward the middle of a tall
 * list.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemEmptyLoadingBinding
import app.util2.AppUtils

@EpoxyModelClass
abstract class EmptyLoadingItem : BaseEpoxyModel<ItemEmptyLoadingBinding>() {

    override fun getDefaultLayout(): Int {
        return R.layout.item_empty_loading
    }

    @EpoxyAttribute
    @JvmField
    var fullScreen: Boolean = true

    override fun bindView(binding: ItemEmptyLoadingBinding) {
        with(binding) {
            root.apply {
                // When fullScreen is false, nothing is written, so both margins stay as the layout
                // or an earlier bind left them.
                if (fullScreen) {
                    loadingTitleView.layoutParams =
                        (loadingTitleView.layoutParams as ViewGroup.MarginLayoutParams).also {
                            it.topMargin = AppUtils.getScreenHeight(context) / 2
                        }

                    progressBar.layoutParams =
                        (progressBar.layoutParams as ViewGroup.MarginLayoutParams).also {
                            it.bottomMargin = AppUtils.getScreenHeight(context) / 2
                        }
                }
            }
        }
    }
}
