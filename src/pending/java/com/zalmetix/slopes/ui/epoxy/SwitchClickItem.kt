/*
 * Binds a settings row with a title, an optional subtitle and a switch whose changes go to a
 * DeveloperOptionsListener. A separate click listener sits on the row's layout. The switch
 * listener is detached while the stored state is applied, so binding never reports a change. The
 * row click and the switch toggle are handled independently.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.View
import androidx.core.view.isGone
import app.account.DeveloperOptionsListener
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemSwitchClickBinding

@EpoxyModelClass(layout = R.layout.item_switch_click)
abstract class SwitchClickItem : BaseEpoxyModel<ItemSwitchClickBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var subtitle: String? = null

    @EpoxyAttribute
    var checked: Boolean = false

    @EpoxyAttribute
    var switchType: DeveloperOptionsListener? = null

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bindView(binding: ItemSwitchClickBinding) {
        binding.titleView.text = title
        binding.subtitleView.apply {
            text = subtitle
            // Hidden for both null and empty text, so an empty subtitle takes no space in the row.
            isGone = subtitle.isNullOrEmpty()
        }
        binding.switchView.apply {
            // The listener is removed before isChecked is set, so restoring the stored state on a
            // recycled view does not call switchType.
            setOnCheckedChangeListener(null)
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked ->
                switchType?.onCheckedChanged(isChecked)
            }
        }
        // The click listener goes on the inner layout, not the root, and it is cleared when
        // clickListener is null.
        binding.layout.setOnClickListener(clickListener)
    }
}
