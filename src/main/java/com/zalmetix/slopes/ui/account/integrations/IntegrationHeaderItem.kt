/*
 * An Epoxy row for an integration's header that shows two icons, each set from a drawable
 * attribute when the row is bound.
 */
package com.zalmetix.slopes.ui.account.integrations

import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyAttribute
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemIntegrationHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

abstract class IntegrationHeaderItem: BaseEpoxyModel<ItemIntegrationHeaderBinding>() {
    override fun getDefaultLayout() = R.layout.item_integration_header

    @DrawableRes
    @EpoxyAttribute
    var primaryIconRes = R.drawable.active_icon_match_rounded

    @DrawableRes
    @EpoxyAttribute
    var secondaryIconRes = 0

    override fun bindView(binding: ItemIntegrationHeaderBinding) = with(binding) {
        // The binding names the two icons firstIcon and secondIcon.
        firstIcon.setImageResource(primaryIconRes)
        secondIcon.setImageResource(secondaryIconRes)
    }
}
