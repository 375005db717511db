/*
 * Binds a single info row whose text fills the part_of_or_name string with partOfOrName. The click
 * listener goes on its link button, not on the whole row. Only partOfOrName is hashed for Epoxy's
 * change detection.
 */
package com.zalmetix.slopes.ui.mapping

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.databinding.ItemOsmInfoBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class OsmInfoItem: BaseEpoxyModel<ItemOsmInfoBinding>() {
    @EpoxyAttribute
    lateinit var partOfOrName: String

    @EpoxyAttribute(DoNotHash)
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_osm_info

    override fun bindView(binding: ItemOsmInfoBinding) {
        binding.descriptionText.text = binding.root.context.getString(R.string.part_of_or_name, partOfOrName)
        binding.linkButton.setOnClickListener(clickListener)
    }
}
