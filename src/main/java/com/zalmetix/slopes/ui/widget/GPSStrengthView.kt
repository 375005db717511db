/*
 * A rounded, raised Material card that inflates the GPS strength layout and exposes its binding so
 * that callers can style the bars and label.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.util5.dpToPx
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewGpsStrengthBinding
import com.google.android.material.card.MaterialCardView

class GPSStrengthView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {

    private val binding: ViewGpsStrengthBinding

    /** The bars and label the record screen colours by the GPS rating. */
    val viewBinding: ViewGpsStrengthBinding
        get() = binding

    init {
        // Radius and elevation are converted from dp, giving 4dp corners and an 8dp shadow at any
        // screen density.
        setRadius(dpToPx(resources, 4f))
        setCardElevation(dpToPx(resources, 8f))

        LayoutInflater.from(getContext()).inflate(R.layout.view_gps_strength, this)
        binding = ViewGpsStrengthBinding.bind(this)
    }
}
