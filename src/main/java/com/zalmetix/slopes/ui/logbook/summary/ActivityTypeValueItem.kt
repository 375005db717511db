/*
 * Epoxy model for one activity-type row. The generated subclass sets the attributes, and bindView
 * passes the binding with all four values to M1_2.p to fill item_activity_type_value.
 */
package com.zalmetix.slopes.ui.logbook.summary

import app.records.ActivityType
import app.records.EquipmentType
import app.records.SportType
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemActivityTypeValueBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.google.android.gms.internal.measurement.M1_2

@EpoxyModelClass
abstract class ActivityTypeValueItem : BaseEpoxyModel<ItemActivityTypeValueBinding>() {

    @EpoxyAttribute
    var activityType: ActivityType? = null

    /**
     * sportType, equipmentType and valueStringBuilder are lateinit, so each must be set before
     * bindView runs. Only activityType may stay null.
     */
    @EpoxyAttribute
    lateinit var sportType: SportType

    @EpoxyAttribute
    lateinit var equipmentType: EquipmentType

    @EpoxyAttribute
    lateinit var valueStringBuilder: MinuteDurationText

    override fun bindView(binding: ItemActivityTypeValueBinding) {
        M1_2.p(binding, activityType, sportType, equipmentType, valueStringBuilder)
    }

    override fun getDefaultLayout(): Int = R.layout.item_activity_type_value
}
