/*
 * Epoxy row that shows an icon, title and subtitle for one premium feature and stores the feature
 * key as the root view's tag.
 */
package com.zalmetix.slopes.ui.premium

import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPremiumFeatureBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class PremiumFeatureItem : BaseEpoxyModel<ItemPremiumFeatureBinding>() {

    /**
     * The lateinit attributes must be set on the model before binding, or reading them throws.
     */
    @EpoxyAttribute lateinit var featureKey: String
    @EpoxyAttribute @DrawableRes var iconResId: Int = 0
    @EpoxyAttribute lateinit var title: String
    @EpoxyAttribute lateinit var subtitle: String

    override fun ItemPremiumFeatureBinding.bind() {
        root.tag = featureKey
        iconView.setImageResource(iconResId)
        titleText.text = title
        subtitleText.text = subtitle
    }

    override fun getDefaultLayout(): Int = R.layout.item_premium_feature
}
