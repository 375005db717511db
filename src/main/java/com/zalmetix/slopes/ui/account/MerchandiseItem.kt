/*
 * Epoxy model for one merchandise row that binds the image, name and description from the item.
 * The price area is shown only when the item's status is a StatusText.
 */
package com.zalmetix.slopes.ui.account

import androidx.core.view.isVisible
import app.merch.MerchItem
import app.merch.StatusText
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemMerchandiseBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class MerchandiseItem : BaseEpoxyModel<ItemMerchandiseBinding>() {
    @EpoxyAttribute
    lateinit var merchItem: MerchItem

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_merchandise

    override fun bindView(holder: ItemMerchandiseBinding) {
        val binding = holder
        binding.imageView.setImageResource(merchItem.imageRes)
        binding.titleText.text = merchItem.name
        binding.detailText.text = merchItem.description
        val status = merchItem.status
        // Any other status sets the price text to empty, so no text remains from an item bound
        // earlier.
        binding.priceText.text = (status as? StatusText)?.text.orEmpty()
        val statusViews = listOf(binding.contentLayout, binding.priceText)
        for (view in statusViews) {
            // Visibility is set on every bind, so a recycled view hides both views again for an
            // item without a StatusText.
            view.isVisible = status is StatusText
        }
        // The whole row acts as the click target.
        binding.root.setOnClickListener(clickListener)
    }

}
