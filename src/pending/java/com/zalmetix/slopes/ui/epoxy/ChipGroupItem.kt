/*
 * Binds a row of chips, one for each entry counted by source, with the chip at selectedIndex
 * checked, and reports each user selection to selectionListener as a ChartMetricMapper value.
 * Chips are rebuilt only when the count differs from the group's current number of children.
 * Otherwise the existing chips are reused and only the selected one is checked.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemChipGroupBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.friends.ChartMetricMapper
import app.friends.FriendsFragmentCallback

@EpoxyModelClass
abstract class ChipGroupItem : BaseEpoxyModel<ItemChipGroupBinding>() {

    @EpoxyAttribute lateinit var source: ChartMetricMapper
    @EpoxyAttribute var selectedIndex: Int = 0

    @EpoxyAttribute(DoNotHash) lateinit var selectionListener: FriendsFragmentCallback

    override fun getDefaultLayout() = R.layout.item_chip_group

    override fun bindView(holder: ItemChipGroupBinding) {
        val chipGroup = holder.chipGroup

        // The listener is removed first, so checking chips during bind does not report a selection
        // back.
        chipGroup.setOnCheckedStateChangeListener(null)
        val source = this.source

        if (chipGroup.childCount == source.getCount()) {
            // An index past the last chip yields null, and then no chip is checked.
            chipGroup.getChildAt(selectedIndex)?.let {
                (it as? Chip)?.isChecked = true
            }
        } else {
            val selected = selectedIndex
            chipGroup.removeAllViews()
            repeat(source.getCount()) { index ->
                val chip = Chip(chipGroup.context).apply {
                    text = ChartMetricMapper.ofIndex(index)?.shortName
                    isChecked = index == selected
                }
                chipGroup.addView(chip)
            }
        }
        chipGroup.setOnCheckedStateChangeListener(object : ChipGroup.OnCheckedStateChangeListener {
            override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
                // With nothing checked the index falls back to 0, so clearing the selection
                // reports the first metric.
                val checkedIndex = checkedIds.firstOrNull()
                    ?.let { group.indexOfChild(group.findViewById<View>(it)) } ?: 0
                selectionListener.selectMetric(ChartMetricMapper.ofIndex(checkedIndex))
            }
        })
    }
}
