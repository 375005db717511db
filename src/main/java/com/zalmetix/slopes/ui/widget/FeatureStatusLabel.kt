/*
 * Renders a FeatureStatus2 as an icon, a coloured title, a detail line and an optional info icon.
 * Assigning status or showInfo runs updateViews, which rebuilds every child from scratch, so the
 * order of those two assignments does not matter. Neither constructor calls updateViews, so the
 * children keep their layout defaults until one of those properties is assigned. resort is only
 * stored.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.db.Resort
import app.resort.model.FeatureStatus2
import app.resort.model.FeatureStatusClosed
import app.resort.model.FeatureStatusGroomed
import app.resort.model.FeatureStatusHold
import app.resort.model.FeatureStatusOpen
import app.resort.model.FeatureStatusOpenUntil
import app.resort.model.FeatureStatusScheduled
import app.resort.model.FeatureStatusUnknown
import app.resort.model.FeatureStatusWarning
import app.resort.model.Partial
import app.resort.model.PartialCorrected
import app.util5.spToPx
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewFeatureStatusBinding
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class FeatureStatusLabel: ConstraintLayout {

    private val binding: ViewFeatureStatusBinding

    var showInfo: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    var resort: Resort? = null

    var status: FeatureStatus2? = FeatureStatusUnknown
        set(value) {
            field = value
            updateViews()
        }

    constructor(context: Context): super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_feature_status, this)
        binding = ViewFeatureStatusBinding.bind(this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_feature_status, this)
        binding = ViewFeatureStatusBinding.bind(this)
    }

    private fun updateViews() {
        // Copied into a local so that the smart casts in the branches below hold, since the
        // property could change between reads.
        val status = status
        // Null gets its own neutral rendering, distinct from FeatureStatusUnknown, which uses the
        // emphasized question mark icon.
        if (status == null) {
            binding.labelIcon.setImageResource(R.drawable.ic_question_mark_24dp)
            binding.statusLabelTextView.text = resources.getString(R.string.feature_status_generic)
            binding.statusLabelTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            binding.statusTitleTextView.setText(R.string.title_two_dash)
            binding.statusTitleTextView.setTextColor(resources.getColor(R.color.primary_text, null))
            binding.infoIcon.visibility = if (showInfo) View.VISIBLE else View.GONE
            return
        }

        // Update icon
        binding.labelIcon.setImageResource(
            when (status) {
                is FeatureStatusOpen, is FeatureStatusOpenUntil, is Partial, is PartialCorrected, FeatureStatusGroomed -> R.drawable.ic_check_emphasized_24dp
                // These when expressions have no else branch, so the compiler requires them to
                // cover every status kind; a new kind must be added here, to the colour mapping
                // and to the title mapping.
                FeatureStatusClosed, is FeatureStatusWarning -> R.drawable.ic_close_emphasized_24dp
                is FeatureStatusScheduled -> R.drawable.ic_schedule_emphasized_24dp
                FeatureStatusHold -> R.drawable.ic_hourglass_emphasized_24dp
                FeatureStatusUnknown -> R.drawable.ic_question_mark_emphasized_24dp
            }
        )

        // Update status label
        val formatter = timeFormatter
        // The first status carrying a non-null time wins: Scheduled uses the "for" format,
        // OpenUntil and Open the "until" format, and anything else, including Open without a time,
        // falls back to the generic text. A lowercase first character of the result is then
        // title-cased.
        val statusLabel = ((status as? FeatureStatusScheduled)?.time?.let {
            binding.statusLabelTextView.resources.getString(
                R.string.feature_status_for_format,
                formatter.format(it)
            )
        } ?: (status as? FeatureStatusOpenUntil)?.time?.let {
            binding.statusLabelTextView.resources.getString(
                R.string.feature_status_until_format,
                formatter.format(it)
            )
        } ?: (status as? FeatureStatusOpen)?.time?.let {
            binding.statusLabelTextView.resources.getString(
                R.string.feature_status_until_format,
                formatter.format(it)
            )
        } ?: binding.statusLabelTextView.resources.getString(R.string.feature_status_generic))
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
        binding.statusLabelTextView.text = statusLabel

        // The warning marker appears only when showInfo is on and the status is Warning, Open or
        // PartialCorrected; it is sized by hand to a 12sp square, which is why
        // setCompoundDrawables is used instead of the intrinsic-bounds variant, and it sits at the
        // right edge.
        if ((status is FeatureStatusWarning || status is FeatureStatusOpen || status is PartialCorrected) && showInfo) {
            val drawable = binding.root.resources.getDrawable(R.drawable.ic_warning_24dp, null)
            drawable?.let {
                val size = Math.round(spToPx(binding.statusLabelTextView.resources, 12f))
                it.setBounds(0, 0, size, size)
            }
            binding.statusLabelTextView.setCompoundDrawables(null, null, drawable, null)
        } else {
            binding.statusLabelTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        // Update title
        binding.statusTitleTextView.setTextColor(binding.statusTitleTextView.resources.getColor(
            when (status) {
                is FeatureStatusOpen, is FeatureStatusOpenUntil, is Partial, is PartialCorrected, FeatureStatusGroomed -> R.color.feature_status_green
                FeatureStatusClosed, is FeatureStatusWarning -> R.color.feature_status_red
                is FeatureStatusScheduled -> R.color.feature_status_yellow
                FeatureStatusHold -> R.color.feature_status_orange
                FeatureStatusUnknown -> R.color.primary_text
            }, null))
        // Open and OpenUntil share one title, as do Partial and PartialCorrected, while Warning
        // reads the same as Closed, matching the icon and colour mappings above.
        binding.statusTitleTextView.setText(
            when (status) {
                is FeatureStatusOpen, is FeatureStatusOpenUntil -> R.string.feature_status_open
                is Partial, is PartialCorrected -> R.string.feature_status_partial
                FeatureStatusGroomed -> R.string.feature_status_groomed
                FeatureStatusClosed, is FeatureStatusWarning -> R.string.feature_status_closed
                is FeatureStatusScheduled -> R.string.feature_status_scheduled
                FeatureStatusHold -> R.string.feature_status_hold
                FeatureStatusUnknown -> R.string.title_two_dash
            })

        binding.infoIcon.visibility = if (showInfo) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * One localized short-style time formatter, created once and shared by every instance.
         */
        val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }
}
