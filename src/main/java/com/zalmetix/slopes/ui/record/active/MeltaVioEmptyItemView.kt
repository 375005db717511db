/*
 * A ConstraintLayout that binds its generated view binding to itself once its XML children are
 * inflated, and lets callers attach a click listener to the action button in that layout.
 */
package com.zalmetix.slopes.ui.record.active

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.databinding.ViewMeltaVioEmptyItemBinding

class MeltaVioEmptyItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    lateinit var binding: ViewMeltaVioEmptyItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewMeltaVioEmptyItemBinding.bind(this)
    }

    /**
     * binding is lateinit and set only in onFinishInflate, so calling this before inflation
     * finishes throws.
     */
    fun setTroubleshootingClickListener(listener: View.OnClickListener?) {
        binding.actionButton.setOnClickListener(listener)
    }
}
