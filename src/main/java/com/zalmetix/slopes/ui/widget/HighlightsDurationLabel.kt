/*
 * Compound label that inflates its own layout and shows, for a highlight period, a caption chosen
 * by whether the type is a season or a year, plus a value text produced by the type's formatId.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.stats2.HighlightType
import app.stats2.SeasonHighlights
import app.stats2.YearHighlights
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.HighlightsDurationLabelBinding

class HighlightsDurationLabel(
    context: Context,
    attrs: AttributeSet?
): ConstraintLayout(context, attrs) {

    private val binding: HighlightsDurationLabelBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.highlights_duration_label, this)
        binding = HighlightsDurationLabelBinding.bind(this)
    }
    
    fun setType(type: HighlightType) {
        // The when has no else branch, so it must cover every HighlightType subtype; a new subtype
        // needs a caption here.
        binding.labelTextView.setText(
            when (type) {
                is SeasonHighlights -> R.string.highlights_duration_label_season
                is YearHighlights -> R.string.highlights_duration_label_year
            }
        )
        binding.valueTextView.text = type.formatId()
    }
}
