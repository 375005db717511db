/*
 * Fills one heart rate zone row from a binding plus color and label resource ids: the icon is
 * tinted, the title set and the value shown as a dash.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.content.res.ColorStateList
import android.content.res.Resources
import com.zalmetix.slopes.databinding.LayoutHeartRateZoneBinding

class HeartRateZoneBinder(private val resources: Resources) : (LayoutHeartRateZoneBinding, Int, Int) -> Unit {

    override fun invoke(binding: LayoutHeartRateZoneBinding, colorRes: Int, labelRes: Int) {
        with (binding) {
            // A single-color state list tints the icon the same in every state.
            icon.imageTintList = ColorStateList.valueOf(resources.getColor(colorRes, null))
            title.setText(labelRes)
            // The zone percentage is shown as a dash placeholder
            value.text = "—"
        }
    }
}
