/*
 * Epoxy model for the resort's emergency call row. It shows the phone number, or an unavailable
 * message in the secondary text color when no number is set, and makes the row tappable only when
 * a number exists.
 */
package com.zalmetix.slopes.ui.resorts

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortEmergencyCallBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class ResortEmergencyCallItem : BaseEpoxyModel<ItemResortEmergencyCallBinding>() {
    @EpoxyAttribute
    var phoneNumber: String? = null

    @EpoxyAttribute
    var label: String? = null

    @EpoxyAttribute
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_resort_emergency_call

    override fun bindView(holder: ItemResortEmergencyCallBinding) {
        holder.callLabel.run {
            text = phoneNumber ?: resources.getString(R.string.resort_call_service_unavailable)
            setTextColor(context.getColor(
                when {
                    phoneNumber != null -> R.color.text_primary
                    else -> R.color.text_secondary
                }
            ))
        }

        holder.root.run {
            setOnClickListener(clickListener)
            // This must come after setOnClickListener, because Android's setOnClickListener turns
            // clickability on; in the other order a row with no number would stay tappable.
            isClickable = phoneNumber != null
        }
    }
}
