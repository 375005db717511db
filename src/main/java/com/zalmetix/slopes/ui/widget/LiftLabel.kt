/*
 * Label showing lift text beside an icon, tinted with one given color. The icon is picked from the
 * lift type and, for chairs, the seat capacity. The binding is public, and text reads and writes
 * the label's text view.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import app.records.LiftType
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewLiftLabelBinding

class LiftLabel(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: ViewLiftLabelBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_lift_label, this)
        binding = ViewLiftLabelBinding.bind(this)

    }

    var text: CharSequence
        get() = binding.iconLabelText.text
        set(value) {
            binding.iconLabelText.text = value
        }

    fun setLiftIcon(
        type: LiftType,
        capacity: Long,
        @ColorInt tint: Int,
    ) {
        val drawable = binding.iconLabelIcon

        // The when has no else branch, so a new LiftType constant needs a case here before this
        // compiles.
        val icon = when(type) {
            LiftType.GROUND_ROPE_TOW -> R.drawable.ic_lift_rope
            LiftType.GROUND_TBAR, LiftType.GROUND_JBAR, LiftType.GROUND_PLATTER -> R.drawable.ic_lift_tow
            LiftType.GROUND_CARPET -> R.drawable.ic_lift_carpet
            // Only capacities 1, 2, 4, 6 and 8 have their own icon; any other value, such as 3, 5
            // or 0, uses the three-seat icon, as does OTHER.
            LiftType.CHAIR -> when (capacity) {
                1L -> R.drawable.ic_lift_chair1
                2L -> R.drawable.ic_lift_chair2
                4L -> R.drawable.ic_lift_chair4
                6L -> R.drawable.ic_lift_chair6
                8L -> R.drawable.ic_lift_chair8
                else -> R.drawable.ic_lift_chair3
            }
            LiftType.GONDOLA, LiftType.HYBRID, LiftType.FUNITEL, LiftType.RAILWAY, LiftType.TRAM, LiftType.CAGE -> R.drawable.ic_lift_gondola
            LiftType.OTHER -> R.drawable.ic_lift_chair3
        }
        drawable.setImageResource(icon)
        // A single-color list applies the same tint in every view state.
        drawable.imageTintList = ColorStateList.valueOf(tint)
    }
}
