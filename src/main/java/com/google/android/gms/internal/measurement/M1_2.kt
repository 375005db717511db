// M1_2: static helpers the app's code calls under this merged short name (written from its
// callers): B finds a fragment's NavController; p and q fill the day's activity-type rows; x, v and
// w set the pass value's activity-type icons.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.measurement

import androidx.fragment.app.Fragment
import app.sports.titleRes
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object M1_2 {
    /** The NavController of the navigation host [fragment] sits in. */
    @JvmStatic
    fun B(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** An activity-type row: the sport's name and the time spent in it. */
    @JvmStatic
    fun p(
        binding: com.zalmetix.slopes.databinding.ItemActivityTypeValueBinding,
        activityType: com.zalmetix.slopes.vo.ActionType?,
        sportType: app.records.SportType,
        equipmentType: com.zalmetix.slopes.vo.EquipmentType,
        value: com.zalmetix.slopes.ui.logbook.summary.MinuteDurationText,
    ) {
        val context = binding.root.context
        binding.text.text = android.text.TextUtils.concat(context.getString(sportType.titleRes), " ", value())
    }

    /** The day's activity types, one row each, in the card's list. */
    @JvmStatic
    fun q(
        views: com.zalmetix.slopes.databinding.LayoutActionTypesViewsBinding,
        breakdowns: List<app.records.ActivityTypeBreakdown>,
        controller: com.airbnb.epoxy.TypedEpoxyController<List<app.records.ActivityTypeBreakdown>>,
    ) {
        if (views.list.adapter !== controller.adapter) views.list.setController(controller)
        controller.setData(breakdowns)
    }

    /** An activity-type slot showing [iconRes] (the pass value's runs). */
    @JvmStatic
    fun x(binding: com.zalmetix.slopes.databinding.ItemActivityTypeValueBinding, iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    /** An activity-type slot showing the lifts [sportType]'s days ride (the pass value's lift time). */
    @JvmStatic
    fun v(binding: com.zalmetix.slopes.databinding.ItemActivityTypeValueBinding, sportType: app.records.SportType) {
        binding.icon.setImageResource(com.zalmetix.slopes.R.drawable.ic_chair_lift_2)
    }

    /** An activity-type slot showing the time that is neither runs nor lifts. */
    @JvmStatic
    fun w(binding: com.zalmetix.slopes.databinding.ItemActivityTypeValueBinding) {
        binding.icon.setImageResource(com.zalmetix.slopes.R.drawable.ic_activity_other)
    }
}
