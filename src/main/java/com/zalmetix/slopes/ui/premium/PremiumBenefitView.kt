/*
 * Custom layout for one premium benefit: it inflates its own children into itself, then reads the
 * view's XML attributes once to set an icon and a label, coloring an optional detail placed after
 * the label.
 */
package com.zalmetix.slopes.ui.premium

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewPremiumBenefitBinding

class PremiumBenefitView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_premium_benefit, this)
        val binding = ViewPremiumBenefitBinding.bind(this)

        binding.labelTextView.apply {
            context.obtainStyledAttributes(attrs, R.styleable.PremiumBenefitView, 0, 0).apply {
                binding.iconImage.setImageDrawable(getDrawable(2))
                val labelName = getString(0) ?: ""
                val detail = getString(1)
                // A null or empty detail leaves just the label; otherwise the detail is appended
                // after one space and only that part is colored, e.g. label "Maps" and detail "3D"
                // give "Maps 3D" with the span over indices 5 to 7.
                if (detail?.isNotEmpty() == true) {
                    val fullText = "$labelName $detail"
                    val spannable = SpannableString(fullText).also {
                        it.setSpan(
                            ForegroundColorSpan(context.getColor(R.color.secondary)),
                            labelName.length + 1,
                            fullText.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    text = spannable
                } else {
                    text = labelName
                }
                // Returns the typed array to the system pool, so it must run after the last read
                // from it.
                recycle()
            }
        }
    }
}
