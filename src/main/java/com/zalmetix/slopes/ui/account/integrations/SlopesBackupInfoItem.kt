/*
 * An Epoxy row for backup information whose privacy policy button calls a click listener supplied
 * as a model attribute.
 */
package com.zalmetix.slopes.ui.account.integrations

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSlopesBackupInfoBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

abstract class SlopesBackupInfoItem: BaseEpoxyModel<ItemSlopesBackupInfoBinding>() {
    override fun getDefaultLayout() = R.layout.item_slopes_backup_info

    @EpoxyAttribute
    lateinit var privacyClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(binding: ItemSlopesBackupInfoBinding) = with(binding) {
        // The binding names the privacy policy button actionButton.
        actionButton.setOnClickListener(privacyClickListener)
    }
}
