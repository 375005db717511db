/*
 * A condition bar with an icon, whose tint and icon come from XML attributes and whose size is
 * adjusted through setHeightPercentage on the bar's layout params.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewSnowConditionBarBinding

class SnowConditionBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = ViewSnowConditionBarBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_snow_condition_bar, this)
    )

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SnowConditionBarView, 0, 0)
        // A color of 0 means the attribute is absent, and the bar keeps the background from its
        // layout.
        a.getColor(R.styleable.SnowConditionBarView_snow_bar_tint, 0).let {
            if (it != 0) {
                binding.barView.setBackgroundColor(it)
            }
        }
        binding.conditionImageView.setImageDrawable(a.getDrawable(R.styleable.SnowConditionBarView_snow_bar_icon))
        a.recycle()
    }

    fun setHeightPercentage(percentage: Double) {
        binding.barView.apply {
            // The cast requires barView's params to be ConstraintLayout.LayoutParams, and
            // assigning them back afterwards makes the view apply the change.
            val layoutParams = this.layoutParams as LayoutParams
            layoutParams.S = percentage.toFloat()
            this.layoutParams = layoutParams
        }
    }

}
