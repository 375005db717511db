/*
 * Epoxy model for a forecast card that drives a header spinner, a verdict line, a firmness slider
 * and a thin-cover notice from one HowItRidesModel. While the model is a placeholder, the spinner
 * shows and the verdict, slider and thin-cover container are hidden.
 */
package com.zalmetix.slopes.ui.resorts

import android.view.View
import app.forecast.HowItRidesModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemHowItRidesBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class HowItRidesItem : BaseEpoxyModel<ItemHowItRidesBinding>() {

    @EpoxyAttribute
    lateinit var model: HowItRidesModel

    override fun bindView(holder: ItemHowItRidesBinding) {
        val context = holder.root.context

        // Update UI
        holder.header.apply {
            val title = context.getString(R.string.forecast_section_title_how_it_rides)
            val isLoading = model.isPlaceholder

            titleText.text = title
            progressIndicator.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        }

        holder.run {
            listOf(verdict, slider).forEach {
                it.setVisibility(if (model.isPlaceholder) View.GONE else View.VISIBLE)
            }
        }

        // A null verdict text falls back to the default verdict string.
        holder.verdict.text = model.verdictText ?: context.getString(R.string.how_it_rides_verdict)

        val firmnessValue = model.pinPosition
        val firmnessTrail = model.firmnessTrail
        // When votes are short, a fixed short-on-votes label replaces the model's pin label on the
        // slider.
        val firmnessTitle = when {
            model.isShortOnVotes -> context.getString(R.string.pin_short_on_votes_label)
            else -> model.pinLabel
        }
        val firmnessLabels = listOf(
            R.string.firm_slider_label,
            R.string.soft_slider_label,
            R.string.mixed_slider_label,
            R.string.variable_slider_label,
        ).map { context.getString(it) }

        val touchTargetContentDescription =  context.run title@ {
            val value = firmnessValue ?: run {
                return@title null
            }

            // The pin position is read on a 0 to 100 scale split across the four labels. 0 gives
            // index 0, the firm label, while 100 gives 100/100*4 = 4, capped to 3, the variable
            // label. A null position or a negative index gives a null description.
            firmnessLabels.getOrNull( (value/100 * firmnessLabels.size).toInt().coerceAtMost(firmnessLabels.lastIndex))
        }

        holder.slider.apply {
            value = firmnessValue
            ticks = firmnessTrail
            label = firmnessTitle
            tickLabels = firmnessLabels

            setContentDescription(touchTargetContentDescription)

            // Called after changing the slider's properties so it re-measures and redraws with the
            // new values.
            requestLayout()
            invalidate()
        }

        holder.run {
            // The notice shows only when there is thin-cover text and the model is not a
            // placeholder. The text is still set while the container is hidden.
            val isEnabled = model.thinCoverText != null && !model.isPlaceholder

            thinCoverContainer.setVisibility(if (isEnabled) View.VISIBLE else View.GONE)

            thinCoverView.setText(model.thinCoverText)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_how_it_rides
}
