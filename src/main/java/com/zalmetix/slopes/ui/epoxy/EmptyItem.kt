/*
 * Binds an empty-state row with an icon, a title and a subtitle. When fullScreen is set, the root
 * is stretched to match its parent, and the icon's top margin and the subtitle's bottom margin
 * each get half of AppUtils.getScreenHeight. Otherwise the root wraps its content and both margins
 * are zero. title and subtitle are lateinit, so both must be set before bindView runs.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemEmptyBinding
import app.util2.AppUtils

@EpoxyModelClass
abstract class EmptyItem : BaseEpoxyModel<ItemEmptyBinding>() {

    override fun getDefaultLayout(): Int {
        return R.layout.item_empty
    }

    @EpoxyAttribute
    @JvmField
    var iconRes: Int = 0

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    lateinit var subtitle: String

    @EpoxyAttribute
    @JvmField
    var fullScreen: Boolean = true

    override fun bindView(binding: ItemEmptyBinding) {
        with(binding) {
            root.apply {
                imageView.setImageResource(iconRes)
                titleView.text = title
                subtitleView.text = subtitle


                // For a screen height of 2000 px both margins become 1000 px. The zero branch also
                // clears margins that a recycled view may still carry.
                val imageTopMargin = if (fullScreen) AppUtils.getScreenHeight(context) / 2 else 0
                val subtitleBottomMargin = imageTopMargin

                layoutParams = layoutParams.also {
                    val height = if (fullScreen) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    it.height = height
                }
                imageView.layoutParams = (imageView.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.topMargin = imageTopMargin
                }
                subtitleView.layoutParams = (subtitleView.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.bottomMargin = subtitleBottomMargin
                }
            }
        }
    }
}
