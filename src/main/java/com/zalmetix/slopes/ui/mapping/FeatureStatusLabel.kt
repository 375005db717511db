/*
 * A compound view that shows one feature's live status as a coloured title, an icon, an optional
 * warning marker and a smaller time line. Assigning `showInfo` or `status` redraws the whole view
 * through `update()`, so the order of assignment does not matter. A non-null status goes through
 * `updateStatus`, which uses the status's own colour, title and icon when the extensions supply
 * them. A null status goes through `clearStatus`, which shows the placeholder dash and
 * question-mark icon.
 */
package com.zalmetix.slopes.ui.mapping

import android.content.Context
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewFeatureStatusBinding
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.ext.getColor
import com.zalmetix.slopes.ext.getIconRes
import com.zalmetix.slopes.ext.getTitleRes
import com.zalmetix.slopes.ui.util.dpToPx
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.math.roundToInt

class FeatureStatusLabel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        /**
         * Short localized time style, so an expected change time appears in the locale's short
         * time pattern.
         */
        private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }

    /**
     * Passing `this` as the parent attaches the inflated layout's views directly inside this
     * label.
     */
    private val binding = ViewFeatureStatusBinding.inflate(LayoutInflater.from(context), this)

    var showInfo = false
        set(value) {
            field = value
            update()
        }

    /**
     * The initial value does not run the setter, so nothing is drawn until `status` or `showInfo`
     * is assigned.
     */
    var status: RenriVia.LiveStatus.FeatureStatus? = RenriVia.LiveStatus.FeatureStatus.Unknown
        set(value) {
            field = value
            update()
        }

    var resort: Resort? = null

    /**
     * Any non-null status, including `Unknown`, goes through `updateStatus`; only null resets to
     * the placeholders.
     */
    private fun update() {
        status?.let {
            updateStatus(it)
            return
        }

        clearStatus()
    }

    private fun updateStatus(status: RenriVia.LiveStatus.FeatureStatus) {
        binding.run {
            // Each extension may return null, and then the dash text, primary colour or
            // question-mark icon is used instead.
            labelStatus.setTextColor(ResourcesCompat.getColor(resources, status.getColor() ?: R.color.primary_text, null))
            labelStatus.setText(status.getTitleRes() ?: R.string.title_two_dash)

            labelIcon.setImageResource(status.getIconRes() ?: R.drawable.ic_question_mark_24dp)

            // `setCompoundDrawablesRelative` needs explicit bounds, so the warning icon is sized
            // to 12dp; at density 2 that gives a 24px square.
            if (status.isCorrected() && showInfo) {
                val icon = ResourcesCompat.getDrawable(binding.root.resources, R.drawable.ic_warning_24dp, null)?.apply {
                    val size = resources.dpToPx(12f).roundToInt()
                    setBounds(0, 0, size, size)
                }
                labelStatus.setCompoundDrawablesRelative(null, null, icon, null)
            } else {
                // The drawable is cleared in every other case, so a warning from an earlier status
                // or `showInfo` value does not linger.
                labelStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            // `Scheduled` uses the "for" format, and `Open` or `OpenCorrected` use the "until"
            // format. Any other type, or a null `expectedChange`, falls back to the generic text.
            val labelText = if (status is RenriVia.LiveStatus.FeatureStatus.Scheduled && status.expectedChange != null) {
                resources.getString(R.string.feature_status_for_format, timeFormatter.format(status.expectedChange))
            } else if (status is RenriVia.LiveStatus.FeatureStatus.Open && status.expectedChange != null) {
                resources.getString(R.string.feature_status_until_format, timeFormatter.format(status.expectedChange))
            } else if (status is RenriVia.LiveStatus.FeatureStatus.OpenCorrected && status.expectedChange != null) {
                resources.getString(R.string.feature_status_until_format, timeFormatter.format(status.expectedChange))
            } else {
                resources.getString(R.string.feature_status_generic)
            }
            labelValue.text = buildSpannedString {
                // The value line is drawn at three quarters of the view's text size.
                inSpans(RelativeSizeSpan(0.75f)) {
                    append(labelText)
                }
            }

            infoIcon.visibility = if (showInfo) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses the same fallbacks as `updateStatus` and also removes any warning drawable.
     */
    private fun clearStatus() {
        binding.run {
            labelStatus.setTextColor(ResourcesCompat.getColor(resources, R.color.primary_text, null))
            labelStatus.setText(R.string.title_two_dash)

            labelIcon.setImageResource(R.drawable.ic_question_mark_24dp)
            labelStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

            labelValue.text = buildSpannedString {
                inSpans(RelativeSizeSpan(0.75f)) {
                    append(resources.getString(R.string.feature_status_generic))
                }
            }

            infoIcon.visibility = if (showInfo) View.VISIBLE else View.GONE
        }
    }
}
