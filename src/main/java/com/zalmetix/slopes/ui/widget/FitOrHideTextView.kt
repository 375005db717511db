/*
 * A text view that keeps its place in layout but paints nothing when its text would not fit on one
 * line. It can be paired with another such view so that the pair hides together.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class FitOrHideTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs) {

    var linkedView: FitOrHideTextView? = null
        set(value) {
            field = value

            // Linking is made mutual, and the check stops the two setters from calling each other
            // forever; setting null clears only this side.
            if (value != null && value.linkedView != this) {
                value.linkedView = this
            }
        }

    private var fits: Boolean = true

    // Draws only when both this view and its linked view fit their text
    override fun onDraw(canvas: Canvas) {
        if (fits && (linkedView?.fits != false)) {
            super.onDraw(canvas)
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val availableWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        // Compares the full unwrapped text width to the content width, so 120px of text in a 100px
        // content box gives fits = false.
        fits = Layout.getDesiredWidth(text, paint) <= availableWidth
    }

}
