/*
 * Draws a flat, rounded card holding a row of coloured blocks, each sized in proportion to its
 * DemService value. Assigning segments clears the child views of segmentsLayout and rebuilds them,
 * and the editor preview fills in three sample segments.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewSegmentsBarBinding
import com.google.android.material.card.MaterialCardView
import util.dpToPx
import widgets.DemService

class SegmentsBarView(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs, R.attr.materialCardViewFilledStyle) {

    private val binding = ViewSegmentsBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Every assignment rebuilds the bar at once, even when the new list is equal to the old one.
     */
    var segments: List<DemService> = emptyList()
        set(value) {
            field = value
            updateSegments()
        }

    init {
        setRadius(resources.dpToPx(12f))
        setCardElevation(0f)

        if (isInEditMode) {
            segments = listOf(
                DemService(10.0, resources.getColor(R.color.difficulty_easy, null)),
                DemService(19.0, resources.getColor(R.color.difficulty_intermediate, null)),
                DemService(14.0, resources.getColor(R.color.difficulty_expert, null)),
            )
        }
    }

    private fun updateSegments() {
        binding.segmentsLayout.removeAllViews()
        val totalValue = segments.sumOf { it.value }.toFloat()
        // If the list is empty or its values sum to zero, the bar is left with no blocks, because
        // the views were already removed on the line above.
        if (totalValue == 0f) return

        segments.forEach { segment ->
            val view = View(context).apply {
                setBackgroundColor(segment.color)
            }

            // A zero width plus a weight lets the parent split its width by value. For 10, 19 and
            // 14 the total is 43, so the first block gets 10/43, about 23%.
            val layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                segment.value.toFloat() / totalValue
            )

            binding.segmentsLayout.addView(view, layoutParams)
        }
    }
}
