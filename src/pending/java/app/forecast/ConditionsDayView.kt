package app.forecast

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewConditionsDayPageBinding
import com.zalmetix.slopes.databinding.ViewConditionsStatColumnBinding

/** A single forecast day's page; [bindStatColumn] fills one column of its stat row. */
class ConditionsDayView(context: Context) : FrameLayout(context) {

    private val binding: ViewConditionsDayPageBinding
    private val cornerRadius = resources.getDimension(R.dimen.radius_lg)
    private val spacing = resources.getDimensionPixelSize(R.dimen.spacing_xl)

    init {
        // Inflated without attaching so that the single added root is the view the binding wraps.
        val view = LayoutInflater.from(context).inflate(R.layout.view_conditions_day_page, this, false)
        addView(view)
        binding = ViewConditionsDayPageBinding.bind(view)
    }

    companion object {
        private val colorResIds = listOf(
            2132017456,
            2132017455,
            2132017454,
            2132017453
        )

        /** One stat column: value with unit, colored by whether it is positive, and a label. */
        fun bindStatColumn(
            binding: ViewConditionsStatColumnBinding,
            value: Double?,
            label: String,
            formatter: WeatherUnitFormatter,
            fadeWhenEmpty: Boolean,
        ) {
            binding.valueText.apply {
                // A missing value displays as zero with its unit rather than as blank or as "< 1".
                text = formatter.formatWithUnit(value ?: 0.0)
                // Color code: perfect green for a nonzero stat, grey for empty.
                setTextColor(
                    binding.rootLayout.context.getColor(
                        if ((value ?: 0.0) > 0.0) R.color.perfect_green else R.color.medium_grey
                    )
                )
                // A missing value fades when requested.
                alpha = if (value == null && fadeWhenEmpty) 0.4f else 1f
            }
            // The label is set whether or not a value is present.
            binding.labelText.text = label
        }
    }
}
