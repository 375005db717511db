/*
 * Shows one statistic as an icon beside a formatted value, set up from XML attributes and then
 * through properties. Assigning value or valueSuffix rebuilds the text through updateText, which
 * formats with the current type and metricType. Assigning type swaps only the icon, and the tint
 * and showIcon setters restyle their own child view directly. Every setter writes to the inflated
 * binding, so none may run before init has bound the layout.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.spans.SpanFormatter
import app.stats2.MetricType
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewCompactStatLabelBinding

class CompactStatLabel(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewCompactStatLabelBinding

    var value: Double? = 0.0
        set(value) {
            field = value
            updateText()
        }

    var valueSuffix: CharSequence? = null
        set(value) {
            field = value
            updateText()
        }

    /**
     * Has no custom setter, so changing it alone leaves the shown text as it was; the new unit
     * system appears on the next value or valueSuffix assignment.
     */
    var metricType: MetricType = MetricType.IMPERIAL

    var type: StatLabel.Type = StatLabel.Type.UNKNOWN
        set(value) {
            field = value
            binding.statLabelIcon.setImageDrawable(SpanFormatter.loadDrawable(context, value.iconResId))
        }

    // A missing or transparent tint falls back to the default text colour
    var valueTintColor: Int? = null
        set(value) {
            field = value
            if (value == null || value == Color.TRANSPARENT) {
                binding.statLabelValue.setTextColor(getResources().getColor(R.color.primary_text, null))
            } else {
                binding.statLabelValue.setTextColor(value)
            }
        }

    var iconTintColor: Int? = null
        set(value) {
            field = value
            if (value == null || value == Color.TRANSPARENT) {
                binding.statLabelIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.secondary_text, null)))
            } else {
                binding.statLabelIcon.setImageTintList(ColorStateList.valueOf(value))
            }
        }

    var showIcon = true
        set(value) {
            field = value
            binding.statLabelIcon.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_compact_stat_label, this)
        binding = ViewCompactStatLabelBinding.bind(this)

        // Type is resolved before value so that the first updateText call formats with the
        // declared stat type; missing tint attributes arrive as transparent and so take the
        // setters' fallback colours.
        context.obtainStyledAttributes(attrs, R.styleable.CompactStatLabel, 0, 0).apply {
            val statType = getInt(R.styleable.CompactStatLabel_statType, 0)
            // The attribute int is matched against enum ordinals, so 0 selects the first entry and
            // a number with no matching entry yields UNKNOWN.
            type = StatLabel.Type.entries.find { it.ordinal == statType } ?: StatLabel.Type.UNKNOWN
            value = getFloat(R.styleable.CompactStatLabel_statValue, 0f).toDouble()
            valueTintColor = getColor(R.styleable.CompactStatLabel_statValueTint, Color.TRANSPARENT)
            iconTintColor = getColor(R.styleable.CompactStatLabel_statIconTint, Color.TRANSPARENT)
            showIcon = getBoolean(R.styleable.CompactStatLabel_statShowIcon, true)
            recycle()
        }
    }

    private fun updateText() {
        // A null value shows the two-dash placeholder; otherwise the formatted number is followed
        // by the suffix, or by nothing when the suffix is null.
        binding.statLabelValue.text = value?.let {
            TextUtils.concat(type.getValueString(context, it, metricType), valueSuffix ?: "") ?: resources.getString(R.string.title_two_dash)
        } ?: resources.getString(R.string.title_two_dash)
    }
}
