/*
 * Binds one cost breakdown row of the pass value list. The fields are set before binding, and
 * bindView copies them into the item_pass_value_cost_breakdown views, formatting each money value
 * with formatPriceToString. The three cost amounts drive a two-layer progress bar. The types
 * container is switched from its list to its fixed three-slot layout, and each slot gets a
 * formatted activity value. sportType and editCostClickListener are lateinit, so both must be set
 * before bindView runs or it throws.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue

import librarymembers.*
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.format.formatPriceToString
import app.records.SportType
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPassValueCostBreakdownBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.google.android.gms.internal.measurement.M1_2
import kotlin.math.roundToInt

abstract class PassValueCostBreakdownItem : BaseEpoxyModel<ItemPassValueCostBreakdownBinding>() {

    var totalValue: Double = 0.0
    var costPerUnit: Double = 0.0
    var ownerCost: Double = 0.0
    var otherCost: Double = 0.0

    lateinit var sportType: SportType
    var firstActivityValue: Double = 0.0
    var secondActivityValue: Double = 0.0
    var thirdActivityValue: Double = 0.0
    var primaryCost: Double = 0.0
    var secondaryCost: Double = 0.0
    var tertiaryCost: Double = 0.0

    lateinit var editCostClickListener: WrappedEpoxyModelClickListener<*, *>

    /**
     * Defaults to the ski pole pair icon and is handed over together with the first type slot.
     */
    @DrawableRes var iconResId: Int = R.drawable.ic_ski_pole_pair_24
    override fun getDefaultLayout(): Int = R.layout.item_pass_value_cost_breakdown

    override fun bindView(binding: ItemPassValueCostBreakdownBinding) {
        with(binding) {
            costUpdateButton.text = totalValue.formatPriceToString()
            // The button shows the formatted totalValue, and tapping it goes to
            // editCostClickListener.
            costUpdateButton.setOnClickListener(editCostClickListener)

            passCostLabel.text = root.resources.getString(R.string.pass_cost_format, costPerUnit.formatPriceToString())
            passCostValue.text = costPerUnit.formatPriceToString()
            ownerSkiDaysValue.text = ownerCost.formatPriceToString()
            otherSkiDaysValue.text = otherCost.formatPriceToString()

            // The bar is reset for a zero total, so a zero total never divides by zero.
            val totalCosts = secondaryCost + primaryCost + tertiaryCost
            if (totalCosts > 0) {
                // Primary fills the first layer, and the secondary layer is cumulative. For
                // example, primary 30, secondary 50 and tertiary 20 give a total of 100, so
                // progress is 30 and secondaryProgress is 80; the last 20 percent stays empty for
                // the tertiary share.
                costBar.progress = (primaryCost / totalCosts * 100).takeUnless { it.isNaN() }?.roundToInt() ?: 0
                costBar.secondaryProgress = ((primaryCost + secondaryCost) / totalCosts * 100).takeUnless { it.isNaN() }?.roundToInt() ?: 0
            } else {
                costBar.progress = 0
                costBar.secondaryProgress = 0
            }

            // Hiding the list and showing the container means only the three slots filled below
            // appear.
            typesContainer.list.isGone = true
            typesContainer.container.isVisible = true

            M1_2.x(typesContainer.typeOne, iconResId)
            typesContainer.typeOne.value.text = firstActivityValue.formatPriceToString()

            M1_2.v(typesContainer.typeThree, sportType)
            typesContainer.typeThree.value.text = secondActivityValue.formatPriceToString()

            M1_2.w(typesContainer.typeTwo)
            typesContainer.typeTwo.value.text = thirdActivityValue.formatPriceToString()
        }
    }
}
