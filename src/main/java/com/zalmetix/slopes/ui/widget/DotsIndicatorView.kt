/*
 * Draws a row of page dots, filling the one at currentPosition with the selected colour and the
 * rest with the unselected colour. Both setters remeasure and redraw the view.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.ui.R

class DotsIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var totalPositions: Int = 3
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var currentPosition: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    private val dotSize = resources.getDimensionPixelSize(R.dimen.small_spacing)
    private val dotSpacing = resources.getDimensionPixelSize(R.dimen.small_spacing)

    private val selectedColor = getResources().getColor(R.color.primary, null)
    private val unselectedColor = getResources().getColor(R.color.unselected_bullet, null)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's constraints: the width is n dots plus n − 1 gaps, so 3 dots of 8px
        // with 8px spacing give 40px, and the height is one dot.
        setMeasuredDimension(
            totalPositions * dotSize + (totalPositions - 1) * dotSpacing,
            dotSize
        )
    }

    override fun onDraw(canvas: Canvas) {
        val radius = dotSize / 2f
        var posX: Float = radius
        val posY: Float = radius

        for (i in 0 until totalPositions) {
            // A currentPosition outside 0 until totalPositions leaves every dot unselected.
            paint.color = if (i == currentPosition) selectedColor else unselectedColor
            canvas.drawCircle(posX, posY, radius, paint)
            posX += (dotSize + dotSpacing)
        }
    }
}
