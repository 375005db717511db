/*
 * Renders one logbook summary row as an Epoxy model. The action type picks a background tint, an
 * icon and an icon tint, and the duration in seconds becomes a styled label. The model's
 * attributes go straight into the companion bind, which holds all the view logic, so it can also
 * be called with a binding and values supplied from elsewhere.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.icu.util.MeasureUnit
import android.icu.util.TimeUnit

import androidx.core.content.res.ResourcesCompat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemActivityTypeDurationBinding
import com.zalmetix.slopes.time.durationOfSeconds
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.util.getImageResource
import com.zalmetix.slopes.ui.util.spannedStringForDuration
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType

@EpoxyModelClass
abstract class ActivityTypeDurationItem : BaseEpoxyModel<ItemActivityTypeDurationBinding>() {

    /**
     * Layout inflated for this model. It has to be the one that produces
     * ItemActivityTypeDurationBinding, the binding type this model is parameterised with.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.item_activity_type_duration
    }

    /**
     * Null is allowed and falls through to the neutral styling in the else branch of bind.
     */
    @EpoxyAttribute
    var actionType: ActionType? = null

    /**
     * Length in seconds. Values up to 86400 inclusive are shown in minutes and larger ones in
     * hours.
     */
    @EpoxyAttribute
    var duration: Double = 0.0

    /**
     * Must be set before binding, since reading an unset lateinit property throws. It selects the
     * backcountry lift icon and, together with equipmentType, the run icon.
     */
    @EpoxyAttribute
    lateinit var sportType: SportType

    /**
     * Read only in the RUN branch, but it still has to be set because bind reads it for every row.
     */
    @EpoxyAttribute
    lateinit var equipmentType: EquipmentType


    override fun ItemActivityTypeDurationBinding.bind() {
        Companion.bind(this, actionType, sportType, equipmentType, duration)
    }

    companion object {
        /**
         * Every branch sets the background tint, the image and the image tint, so a recycled view
         * never keeps styling from a previous row.
         */
        fun bind(binding: ItemActivityTypeDurationBinding, actionType: ActionType?, sportType: SportType, equipmentType: EquipmentType, duration: Double) {
            val res = binding.root.resources

            when (actionType) {
                ActionType.LIFT -> {
                    binding.backgroundView.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(res, com.zalmetix.slopes.ui.R.color.timeline_action_lift, null)
                    )

                    // Backcountry lift segments get their own icon, and every other sport shows
                    // the generic lift icon.
                    binding.activityTypeImageView.apply {
                        setImageResource(
                            if (sportType == SportType.SNOW_BACKCOUNTRY) {
                                R.drawable.ic_activity_backcountry
                            } else {
                                com.zalmetix.slopes.ui.R.drawable.ic_lift
                            }
                        )
                        imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, R.color.white, null))
                    }
                }
                ActionType.RUN -> {
                    binding.backgroundView.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(res, com.zalmetix.slopes.ui.R.color.red_imperial, null)
                    )
                    binding.activityTypeImageView.apply {
                        // The run icon is looked up from sport and equipment together.
                        setImageResource(sportType.getImageResource(equipmentType))
                        imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, R.color.white, null))
                    }
                }
                else -> {
                    // Reached for any other action type and for a null one.
                    binding.backgroundView.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(res, R.color.activity_type_other_background, null)
                    )
                    binding.activityTypeImageView.apply {
                        setImageResource(com.zalmetix.slopes.ui.R.drawable.ic_three_z)
                        imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(res, R.color.primary_text, null))
                    }
                }
            }

            // Durations longer than a day (in seconds) are shown in hours
            @SuppressLint("NewApi") val unit: TimeUnit = if (duration > 86400.0) MeasureUnit.HOUR else MeasureUnit.MINUTE

            // Example: 90000 seconds is over the limit and is formatted in hours, while exactly
            // 86400 stays in minutes.
            binding.durationLabel.text = duration.durationOfSeconds().spannedStringForDuration(unit)
        }
    }
}
