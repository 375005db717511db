/*
 * Card view that inflates its activity row layout into itself and exposes the generated binding
 * publicly, so callers fill the row's views directly rather than through methods here.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewHorizontalActivityBinding
import com.google.android.material.card.MaterialCardView

class HorizontalActivityView(
    context: Context,
    attrs: AttributeSet?,
) : MaterialCardView(context, attrs) {

    val binding: ViewHorizontalActivityBinding

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_horizontal_activity, this)
        binding = ViewHorizontalActivityBinding.bind(this)
    }
}
