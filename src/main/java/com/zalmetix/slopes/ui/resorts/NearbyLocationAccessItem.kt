/*
 * Epoxy model for a single-button row whose only bound data is the button title, a lateinit string
 * that must be set before binding.
 */
package com.zalmetix.slopes.ui.resorts

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemNearbyLocationAccessBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class NearbyLocationAccessItem
    : BaseEpoxyModel<ItemNearbyLocationAccessBinding>() {

    @EpoxyAttribute
    lateinit var buttonTitle: String

    override fun bindView(holder: ItemNearbyLocationAccessBinding) {
        holder.button.text = buttonTitle
    }

    override fun getDefaultLayout(): Int = R.layout.item_nearby_location_access
}
