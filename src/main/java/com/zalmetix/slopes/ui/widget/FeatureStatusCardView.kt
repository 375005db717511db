/*
 * Wraps a FeatureStatusLabel in a filled Material card inflated from a layout. showInfo, resort
 * and status keep no state of their own; each reads from and writes to the inner label, so
 * assigning showInfo or status triggers the label's redraw.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewFeatureStatusCardBinding
import com.google.android.material.card.MaterialCardView

class FeatureStatusCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs, R.attr.materialCardViewFilledStyle) {

    private val binding: ViewFeatureStatusCardBinding

    val featureStatusLabel: FeatureStatusLabel

    var showInfo
        get() = featureStatusLabel.showInfo
        set(value) { featureStatusLabel.showInfo = value }

    var resort
        get() = featureStatusLabel.resort
        set(value) { featureStatusLabel.resort = value }

    var status
        get() = featureStatusLabel.status
        set(value) { featureStatusLabel.status = value }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_feature_status_card, this)
        binding = ViewFeatureStatusCardBinding.bind(this)
        featureStatusLabel = binding.featureStatusLabel
    }

}
