/*
 * Inflates a pair of text labels and styles them once, in init, from XML attributes. One optional
 * colour applies to each label, and one shadow colour and radius apply to both. Nothing reads the
 * attributes again after construction.
 */
package com.zalmetix.slopes.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewMadeWithSlopesBinding

@SuppressLint("CustomViewStyleable")
class MadeWithSlopesView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    init {
        // Children may draw outside their own bounds and this layout's padding, so a text shadow
        // wider than a label is not cut off.
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(getContext()).inflate(R.layout.view_made_with_slopes, this)
        val binding = ViewMadeWithSlopesBinding.bind(this)
        val slopesTextView = binding.slopesTextView
        val madeWithTextView = binding.madeWithTextView
        val a = getContext().obtainStyledAttributes(
            attrs, R.styleable.MadeWithSlopesView, 0, 0
        )
        val madeWithLabelColor = a.getColor(
            R.styleable.MadeWithSlopesView_madeWithLabelTint, 0
        )
        // A colour of 0 counts as unset, so fully transparent black cannot be applied and the
        // layout's own text colour stays.
        if (madeWithLabelColor != 0) {
            madeWithTextView.setTextColor(madeWithLabelColor)
        }
        val slopesColor = a.getColor(
            R.styleable.MadeWithSlopesView_madeWithSlopesTint, 0
        )
        if (slopesColor != 0) {
            slopesTextView.setTextColor(slopesColor)
        }
        val shadowColor = a.getColor(
            R.styleable.MadeWithSlopesView_android_shadowColor, 0
        )
        val shadowRadius = a.getFloat(
            R.styleable.MadeWithSlopesView_android_shadowRadius, 0f
        )
        // Both offsets are 0, so the shadow sits evenly around the text. When the radius attribute
        // is missing it reads as 0, and TextView then removes the shadow layer.
        madeWithTextView.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        slopesTextView.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        // The TypedArray is returned to the pool here and must not be read afterwards.
        a.recycle()
    }
}
