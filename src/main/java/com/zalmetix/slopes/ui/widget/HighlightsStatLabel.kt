/*
 * Label for one highlight statistic, made of a caption and a value. It reads its stat type and an
 * optional value text appearance from XML attributes, and code can change both the type and the
 * value later. Setting type replaces the caption with the enum's string, so init must bind the
 * layout before it assigns type.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.HighlightsStatLabelBinding

class HighlightsStatLabel(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * The XML highlightsStatType integer is matched against ordinal, so reordering or inserting
     * constants changes which stat existing layouts show.
     */
    enum class StatType(
        @field:StringRes
        val typeResId: Int
    ) {
        UNKNOWN(R.string.highlights_stat_label_unknown),
        DAYS(R.string.highlights_stat_label_days),
        RUNS(R.string.highlights_stat_label_runs),
        RESORTS(R.string.highlights_stat_label_resorts),
        TIME(R.string.highlights_stat_label_time),
        COUNTRIES(R.string.highlights_stat_label_countries),
        
        MOST_VISITED(R.string.highlights_stat_label_most_visited),
        OFTEN_RODE_WITH(R.string.highlights_stat_label_often_rode_with),
        YOUR_CREW(R.string.highlights_stat_label_your_crew),
        SOLO_DAYS(R.string.highlights_stat_label_solo_days),

        VERTICAL(R.string.highlights_stat_label_vertical),
        DISTANCE(R.string.highlights_stat_label_distance),
        TOP_SPEED(R.string.highlights_stat_label_top_speed)
    }

    private val binding: HighlightsStatLabelBinding

    var type: StatType = StatType.UNKNOWN
        set(value) {
            field = value
            binding.labelTextView.setText(value.typeResId)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.highlights_stat_label, this)
        binding = HighlightsStatLabelBinding.bind(this)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.HighlightsStatLabel,
            0,
            0
        ).also { typedArray ->
            val statValueAppearance = typedArray.getResourceId(
                R.styleable.HighlightsStatLabel_highlightsStatValueTextAppearance,
                0
            )
            // A zero id means the attribute was absent, and the value view keeps the layout's own
            // appearance.
            if (statValueAppearance != 0) {
                binding.valueTextView.setTextAppearance(statValueAppearance)
            }
            val statTypeOrdinal = typedArray.getInt(
                R.styleable.HighlightsStatLabel_highlightsStatType,
                0
            )
            // A missing attribute reads as 0, which is UNKNOWN's ordinal; an integer outside the
            // range of ordinals also ends at UNKNOWN.
            val statType = StatType.entries.firstOrNull { it.ordinal == statTypeOrdinal }
            type = statType ?: StatType.UNKNOWN
        }.recycle()

    }

    fun setValueText(value: CharSequence, lines: Int, highlightColor: Int) {
        // Each newline-separated line is passed to createColorLargestSpan on its own, and the
        // results are rejoined with newlines, so "12\nruns" yields two separately styled lines.
        // The lines argument then sets the view's line count independently of how many lines the
        // value has.
        val expandedValue = value.split("\n")
            .joinTo(SpannableStringBuilder(), "\n") { lineText ->
                createColorLargestSpan(highlightColor, lineText)
            }
        binding.valueTextView.text = expandedValue
        binding.valueTextView.setLines(lines)
    }
}
