/*
 * Epoxy list item that always draws a pass dimmed and inert: the image and text are half
 * transparent, the text and icon are hidden, and the row takes no clicks or focus.
 */
package com.zalmetix.slopes.ui.account

import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemTransferPassBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class TransferPassItem : BaseEpoxyModel<ItemTransferPassBinding>() {

    override fun bindView(holder: ItemTransferPassBinding) {
        with(holder) {
            passImage.alpha = 0.5f
            textView.text = null
            textView.visibility = View.GONE
            textView.alpha = 0.5f
            icon.visibility = View.GONE

            // Listener, focus and clickability are reset on every bind, so the row stays inert
            // even on a reused view.
            root.apply {
                setOnClickListener(null)
                isFocusable = false
                isClickable = false
            }
        }
    }

    override fun getDefaultLayout() = R.layout.item_transfer_pass

}
