/*
 * An Epoxy row that inflates the backup header layout and binds no data, so it shows only what the
 * layout itself holds.
 */
package com.zalmetix.slopes.ui.account.integrations

import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemSlopesBackupHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

abstract class SlopesBackupHeaderItem : BaseEpoxyModel<ItemSlopesBackupHeaderBinding>() {
    override fun getDefaultLayout() = R.layout.item_slopes_backup_header
    override fun bindView(binding: ItemSlopesBackupHeaderBinding) {
    }
}
