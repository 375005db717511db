/*
 * Draws a ring chart in which each ChartSegment becomes a stroked arc whose sweep is its share of
 * the summed values. The arcs are laid end to end, clockwise from the top. Setting segments or a
 * new thickness invalidates the view, and a thickness change also updates the stroke width of the
 * shared Paint.
 */
package com.zalmetix.slopes.ui.widget

import widgets.ChartSegment
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.ui.R

class SegmentsCircularView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    var thickness = util.dpToPx(resources, 8f)
        set(value) {
            if (field != value) {
                field = value
                paint.strokeWidth = value
                invalidate()
            }
        }

    /**
     * Declared before the init block, so the thickness setter that runs there already has a paint
     * to update.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
        strokeWidth = thickness
    }
    private val bounds = RectF()

    var segments: List<ChartSegment> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (segments.isEmpty()) return

        val total = segments.sumOf { it.value }
        // Drawing is skipped when the total is zero or negative, which also keeps the division
        // below from using a zero total.
        if (total <= 0.0) return

        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        // r is the diameter of the stroke's center line, and subtracting one full thickness leaves
        // half a stroke on each side. For example, a 100×80 area with thickness 8 gives r = 72,
        // and the ring's outer edge spans 80.
        val r = (Math.min(w, h) - thickness)
        if (r <= 0) return

        val cx = w / 2f + paddingLeft
        val cy = h / 2f + paddingTop
        bounds.set(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2)

        // Starting at -90 degrees puts the first arc at twelve o'clock. For example, values 10, 19
        // and 14 (total 43) sweep about 83.7, 159.1 and 117.2 degrees.
        var start = -90f
        for (segment in segments) {
            val sweep = (360.0 * (segment.value / total)).toFloat()
            paint.setColor(segment.color)
            canvas.drawArc(bounds, start, sweep, false, paint)
            start += sweep
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SegmentsCircularView, 0, 0)
        thickness = a.getDimension(R.styleable.SegmentsCircularView_circular_thickness, util.dpToPx(a.resources, 8f))
        a.recycle()

        if (isInEditMode) {
            segments = listOf(
                ChartSegment(10.0, context.resources.getColor(R.color.difficulty_easy, null)),
                ChartSegment(19.0, context.resources.getColor(R.color.difficulty_intermediate, null)),
                ChartSegment(14.0, context.resources.getColor(R.color.difficulty_expert, null))
            )
        }
    }

}
