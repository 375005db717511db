/*
 * Inline span that draws a chip drawable centred on the text's vertical middle and reserves its
 * width plus padding.
 */
package app.ui.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.google.android.material.chip.ChipDrawable

class IconSpan(
    drawable: ChipDrawable,
    val id: String,
    val padding: Int
) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b: Drawable = getDrawable()
        val fontMetrics = paint.fontMetricsInt
        // The glyph middle is y+(ascent+descent)/2, less half the drawable height. For y=100,
        // ascent=-30, descent=8 and height 20, that gives 100-11-10=79.
        val transY = y + ((fontMetrics.ascent + fontMetrics.descent) / 2) - b.bounds.height() / 2

        canvas.save()
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint, text: CharSequence,
        start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Leaves fm untouched, so the span does not change line height.
        return drawable.bounds.width() + padding
    }
}
