/*
 * Epoxy model for a resort's condition-time row. It holds the resort name and two lists of
 * conditions whose entries may be null. On bind it passes them, along with the layout's eight bar
 * views and its time label, to ConditionTimeRenderer, which fills in all of those views.
 */
package com.zalmetix.slopes.ui.resorts

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemResortConditionTimeBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.SnowConditionValue as ResortConditions
import renderers.ConditionTimeRenderer

@EpoxyModelClass
abstract class ResortConditionTimeItem : BaseEpoxyModel<ItemResortConditionTimeBinding>() {
    /**
     * All three attributes are lateinit, so each must be set on the model before bindView runs.
     */
    @EpoxyAttribute
    lateinit var resortName: String

    @EpoxyAttribute
    lateinit var conditions: List<ResortConditions?>

    @EpoxyAttribute
    lateinit var compareConditions: List<ResortConditions?>

    override fun getDefaultLayout(): Int = R.layout.item_resort_condition_time

    override fun bindView(holder: ItemResortConditionTimeBinding) {
        holder.run {
            ConditionTimeRenderer.render(
                resortName = resortName,
                conditions = conditions,
                compareConditions = compareConditions,
                bar0 = bar0,
                bar1 = bar1,
                bar2 = bar2,
                bar3 = bar3,
                bar4 = bar4,
                bar5 = bar5,
                bar6 = bar6,
                bar7 = bar7,
                summaryView = timeLabel,
            )
        }
    }
}
