/*
 * Binds a banner row with a message and two action buttons. Every color attribute is a color
 * resource id, resolved through the view's context at bind time and used as the message
 * background, as text colors and as the buttons' background tints. The negative button can be
 * hidden and may have a null title and listener. The message, positive title and positive listener
 * are lateinit and must be set before bindView runs.
 */
package com.zalmetix.slopes.ui.logbook

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemMessageBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class MessageItem : BaseEpoxyModel<ItemMessageBinding>() {

    @EpoxyAttribute
    lateinit var message: String

    @EpoxyAttribute
    @ColorRes
    @JvmField
    var messageBackgroundColorRes: Int = R.color.banner_background

    @EpoxyAttribute
    @ColorRes
    @JvmField
    var messageTextColorRes: Int = R.color.charcoal

    @EpoxyAttribute
    @ColorRes
    @JvmField
    var negativeButtonBackgroundColorRes: Int = R.color.action_button_background

    @EpoxyAttribute
    @ColorRes
    @JvmField
    var negativeButtonTextColorRes: Int = R.color.action_button_text

    @EpoxyAttribute
    @JvmField
    var showNegativeButton: Boolean = true

    @EpoxyAttribute
    @JvmField
    var negativeButtonTitle: String? = null

    @EpoxyAttribute
    @ColorRes
    @JvmField
    var positiveButtonBackgroundColorRes: Int = R.color.light_blue

    @EpoxyAttribute
    @ColorRes
    @JvmField
    var positiveButtonTextColorRes: Int = R.color.action_button_cta_text

    @EpoxyAttribute
    lateinit var positiveButtonTitle: String

    @EpoxyAttribute
    @JvmField
    var negativeButtonClickListener: View.OnClickListener? = null

    @EpoxyAttribute
    lateinit var positiveButtonClickListener: View.OnClickListener

    final override fun bindView(holder: ItemMessageBinding) {
        with(holder) {
            // The local names map confirmButton to the positive action and cancelButton to the
            // negative one.
            val positive = confirmButton
            val negative = cancelButton
            messageText.apply {
                text = this@MessageItem.message
                setBackgroundColor(context.getColor(messageBackgroundColorRes))
                context.getColor(messageTextColorRes).let {
                    setTextColor(it)
                }
            }
            negative.apply {
                // A null title leaves the button with no text.
                text = negativeButtonTitle
                backgroundTintList = ColorStateList.valueOf(context.getColor(negativeButtonBackgroundColorRes))
                context.getColor(negativeButtonTextColorRes).let {
                    setTextColor(it)
                }
                // Visibility only toggles the button; its text, colors and listener are still
                // applied while it is hidden.
                isVisible = showNegativeButton
                // A null listener clears any click handler left from an earlier binding.
                setOnClickListener(negativeButtonClickListener)
            }
            positive.apply {
                text = positiveButtonTitle
                backgroundTintList = ColorStateList.valueOf(context.getColor(positiveButtonBackgroundColorRes))
                context.getColor(positiveButtonTextColorRes).let {
                    setTextColor(it)
                }
                // The positive listener replaces any listener already set on a recycled view.
                setOnClickListener(positiveButtonClickListener)
            }
        }
    }

    final override fun getDefaultLayout(): Int = R.layout.item_message
}
