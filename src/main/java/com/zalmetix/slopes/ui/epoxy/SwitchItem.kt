/*
 * Binds a labelled switch row with adjustable vertical padding and text appearance. Check changes
 * go to an optional Interceptor. The change listener is detached while the stored checked state is
 * applied and reattached afterwards, so the callback fires only for changes made after binding.
 */
package com.zalmetix.slopes.ui.epoxy

import androidx.annotation.StyleRes
import app.ui.decor.Interceptor
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemSwitchBinding

@EpoxyModelClass(layout = R.layout.item_switch)
abstract class SwitchItem : BaseEpoxyModel<ItemSwitchBinding>() {

    @EpoxyAttribute
    open var paddingVertical: Int = 0

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    @StyleRes
    open var textAppearance: Int = R.style.TextAppearance_Slopes_BodyMedium

    @EpoxyAttribute
    var checked: Boolean = false

    @EpoxyAttribute
    var checkedListener: Interceptor? = null

    override fun bindView(binding: ItemSwitchBinding) {
        binding.switchView.apply {
            // Only top and bottom padding come from paddingVertical, in raw pixels. Left and right
            // keep whatever the view already has.
            setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical)
            setText(title)
            setTextAppearance(textAppearance)
            // The listener is removed before isChecked is set, so restoring the model's state on a
            // recycled view does not report a change to checkedListener.
            setOnCheckedChangeListener(null)
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked ->
                checkedListener?.onCheckedChanged(isChecked)
            }
        }
    }
}
