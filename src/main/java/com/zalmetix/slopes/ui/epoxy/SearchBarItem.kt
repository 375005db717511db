/*
 * Provides a search bar row backed by item_search_bar, carrying a required hint string and a fixed
 * id value of -2.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemSearchBarBinding

@EpoxyModelClass
abstract class SearchBarItem : BaseEpoxyModel<ItemSearchBarBinding>() {

    @EpoxyAttribute lateinit var hint: String

    val fixedId: Int = -2

    override fun getDefaultLayout(): Int = R.layout.item_search_bar

    override fun bindView(holder: ItemSearchBarBinding) {
        // Reading hint throws while it is unset
        hint
    }
}
