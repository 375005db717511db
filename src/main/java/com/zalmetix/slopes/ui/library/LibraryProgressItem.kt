/*
 * Epoxy model for the library's loading indicator; it only supplies its layout, and its bind does
 * nothing.
 */
package com.zalmetix.slopes.ui.library

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemLibraryProgressBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
internal abstract class LibraryProgressItem : BaseEpoxyModel<ItemLibraryProgressBinding>() {
    override fun ItemLibraryProgressBinding.bind() {
        // The progress indicator has no state to bind.
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_library_progress
    }
}
