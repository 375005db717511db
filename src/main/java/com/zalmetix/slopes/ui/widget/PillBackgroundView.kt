/*
 * Draws a filled pill: a horizontal bar whose two ends are semicircles with a diameter equal to
 * the view height. The fill colour starts as the primary colour and can be replaced by an XML tint
 * or by setting color.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.ui.R

class PillBackgroundView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val path = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    var color: Int = context.resources.getColor(R.color.primary, null)
        set(value) {
            // The setter redraws the pill with the new value; the init block uses the same setter.
            field = value
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PillBackgroundView, 0, 0)
        val backgroundTint = a.getColor(R.styleable.PillBackgroundView_pill_background_tint, 0)
        // 0 means the attribute was not set, so the default primary colour is kept.
        if (backgroundTint != 0) {
            color = backgroundTint
        }
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // rewind clears the path but keeps its storage, so each frame reuses it instead of
        // allocating a new one.
        path.rewind()
        // For w=100 and h=40, the path starts at (20,40) and the left arc sweeps up to (20,0). The
        // line runs to (80,0), the right arc sweeps down to (80,40), and close() draws the bottom
        // edge.
        path.moveTo(h / 2, h)
        path.arcTo(0f, 0f, h, h, 90f, 180f, false)
        path.lineTo(w - h / 2, 0f)
        path.arcTo(w - h, 0f, w, h, -90f, 180f, false)
        path.close()
        paint.color = color
        canvas.drawPath(path, paint)
    }
}
