package com.zalmetix.slopes.ui.logbook.summary

import app.records.ActivityTypeBreakdown
import com.airbnb.epoxy.TypedEpoxyController
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.EquipmentType

/**
 * The day overview's rows: the time spent in each activity type, one row each. [metricType] gives
 * the owner's units (the time-spent card passes its own); the rows show minutes, which need none.
 */
class SummaryActionTypeController(val metricType: () -> app.stats2.MetricType? = { null }) : TypedEpoxyController<List<ActivityTypeBreakdown>>() {
    override fun buildModels(data: List<ActivityTypeBreakdown>) {
        data.forEachIndexed { index, breakdown ->
            ActivityTypeValueItem_()
                .id(index.toLong())
                .activityType(ActionType.entries.firstOrNull { it.rawValue == breakdown.actionType?.rawValue })
                .sportType(breakdown.sportType)
                .equipmentType(EquipmentType.entries.firstOrNull { it.rawValue == breakdown.equipmentType.rawValue } ?: EquipmentType.UNKNOWN)
                .valueStringBuilder(MinuteDurationText(breakdown.duration))
                .addTo(this)
        }
    }
}
