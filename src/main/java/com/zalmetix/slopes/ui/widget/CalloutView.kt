/*
 * Fills its whole bounds with one shared paint: a fully rounded box over the top three quarters
 * and a pointer triangle in the bottom quarter.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The background of a callout label: a rounded box with a small pointer under its centre, filled
 * with [setColor]'s colour.
 */
class CalloutView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Kept as fields and reset on each draw, so onDraw allocates nothing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val box = RectF()
    private val pointer = Path()

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // E.g. height 40 gives a 10 px pointer 20 px wide, a 30 px box and a 15 px corner radius.
        val pointerHeight = height / 4f
        val radius = (height - pointerHeight) / 2f
        box.set(0f, 0f, width.toFloat(), height - pointerHeight)
        canvas.drawRoundRect(box, radius, radius, paint)
        pointer.rewind()
        pointer.moveTo(width / 2f - pointerHeight, box.bottom)
        pointer.lineTo(width / 2f + pointerHeight, box.bottom)
        pointer.lineTo(width / 2f, height.toFloat())
        pointer.close()
        canvas.drawPath(pointer, paint)
    }
}
