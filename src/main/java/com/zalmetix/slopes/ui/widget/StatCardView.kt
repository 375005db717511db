/*
 * Wraps a label view in a filled card and forwards its value, type, metric and tint properties to
 * the inflated label. The constructor reads a type ordinal, custom type text and a value from XML.
 * The card is neither clickable nor focusable until a click listener is set.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewStatCardBinding
import com.google.android.material.card.MaterialCardView
import app.stats2.MetricType

/**
 * A card that wraps a [StatLabel].
 * Shows a chevron indicator when a click listener is set.
 */
class StatCardView(
    context: Context, attrs: AttributeSet?
) : MaterialCardView(context, attrs, R.attr.materialCardViewFilledStyle) {

    private val binding = ViewStatCardBinding.inflate(LayoutInflater.from(context), this)

    var value: Double?
        get() = binding.labelView.value
        set(v) { binding.labelView.value = v }

    var type: StatLabel.Type
        get() = binding.labelView.type
        set(t) { binding.labelView.type = t }

    var metricType: MetricType
        get() = binding.labelView.metricType
        set(m) { binding.labelView.metricType = m }

    var customTypeText: String?
        get() = binding.labelView.customTypeText
        set(t) { binding.labelView.customTypeText = t }

    var typeTintColor: Int?
        get() = binding.labelView.typeTintColor
        set(c) { binding.labelView.typeTintColor = c }

    var iconTintColor: Int?
        get() = binding.labelView.iconTintColor
        set(c) { binding.labelView.iconTintColor = c }

    init {
        isClickable = false
        isFocusable = false
        binding.statCardChevron.visibility = View.GONE

        context.obtainStyledAttributes(attrs, R.styleable.StatCardView).apply {
            val typeOrdinal = getInt(R.styleable.StatCardView_statType, 0)
            // An ordinal outside the enum's range, such as 99, falls back to UNKNOWN. When the
            // attribute is absent, 0 is used.
            type = StatLabel.Type.entries.getOrElse(typeOrdinal) { StatLabel.Type.UNKNOWN }
            // A missing custom text leaves the label's own value as it is rather than clearing it.
            getString(R.styleable.StatCardView_statCustomTypeText)?.let { customTypeText = it }
            // A missing value attribute gives 0.0, not null.
            value = getFloat(R.styleable.StatCardView_statValue, 0f).toDouble()
        }.recycle()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // Clickability depends on value being non-null at the moment the listener is set. The
        // chevron depends only on the listener, so a null listener hides the chevron but leaves
        // the card clickable while value is set.
        isClickable = value != null
        isFocusable = value != null
        binding.statCardChevron.visibility = if (listener != null) View.VISIBLE else View.GONE
    }
}
