/*
 * Label pairing a date caption with a value line made of a long localized date and an optional
 * location. The caption comes from a DateType read from XML or set in code, and it updates
 * whenever type is assigned. setDateText converts the instant to a date at the given offset before
 * formatting it.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.HighlightsWhenWhereLabelBinding
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class HighlightsWhenWhereLabel(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The highlightsWhenWhereType attribute integer is matched against these ordinals, so the
     * constant order must stay in step with the XML values.
     */
    enum class DateType(
        @field:StringRes
        val typeResId: Int
    ) {
        UNKNOWN(R.string.highlights_date_label_unknown),
        HIGHEST_PEAK(R.string.highlights_date_label_highest_peak),
        LONGEST_RUN(R.string.highlights_date_label_longest_run),
        TOP_SPEED(R.string.highlights_date_label_top_speed)
    }

    companion object {
        /**
         * Shared by every instance and created on first use, so its locale is the default format
         * locale at that moment.
         */
        private val FORMATTER: DateTimeFormatter by lazy {
            DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
        }
    }

    private val binding: HighlightsWhenWhereLabelBinding

    var type: DateType = DateType.UNKNOWN
        set(value) {
            field = value
            binding.labelTextView.setText(value.typeResId)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.highlights_when_where_label, this)
        binding = HighlightsWhenWhereLabelBinding.bind(this)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.HighlightsWhenWhereLabel,
            0,
            0
        ).also { typedArray ->
            val dateTypeOrdinal = typedArray.getInt(
                R.styleable.HighlightsWhenWhereLabel_highlightsWhenWhereType,
                0
            )
            val dateType = DateType.entries.firstOrNull { it.ordinal == dateTypeOrdinal }
            type = dateType ?: DateType.UNKNOWN
        }.recycle()
    }

    fun setDateText(
        date: Instant,
        zoneOffset: ZoneOffset,
        location: String?
    ) {
        // The offset decides the calendar day, so the same instant can show different dates for
        // different offsets.
        val dateString = date
            .atOffset(zoneOffset)
            .let { FORMATTER.format(it) }
        val combinedString = StringBuilder(dateString).apply {
            // A null or blank location leaves only the date; otherwise the location follows after
            // a comma and a space.
            if (!location.isNullOrBlank()) {
                append(", ")
                append(location)
            }
        }
        binding.valueTextView.text = combinedString.toString()
    }
}
