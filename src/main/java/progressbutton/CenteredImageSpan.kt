/*
 * Draws a drawable inline in text, centered vertically on its line, with an optional horizontal
 * shift. getSize widens the line metrics so that a drawable taller than the text fits. draw then
 * places the drawable around the text's vertical middle.
 */
package progressbutton

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An ImageSpan that is always vertically centered in the line it is in.
 */
class CenteredImageSpan(
    drawable: Drawable,
    val tintWithText: Boolean
) : ImageSpan(drawable) {

    var offsetX = 0
    val spacing = 0

    override fun draw(
        canvas: Canvas, text: CharSequence,
        start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable: Drawable = drawable
        canvas.save()
        val fontMetricsInt = paint.fontMetricsInt
        // Takes the midpoint between ascent and descent relative to baseline y, then subtracts
        // half the drawable height. With y=100, ascent=-30, descent=10 and a 20px drawable:
        // 100+10-20 gives 90, then 80, so the drawable spans 80 to 100.
        var transY: Int = y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2
        transY -= drawable.bounds.height() / 2
        if (offsetX != 0) {
            canvas.translate(x + offsetX, transY.toFloat())
        } else {
            canvas.translate(x, transY.toFloat())
        }
        // Makes the image fade along with the text when the text color is translucent.
        if (tintWithText) {
            drawable.setAlpha(Color.alpha(paint.color))
        }
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int,
        end: Int, fm: FontMetricsInt?
    ): Int {
        val drawable: Drawable = drawable
        val rect: Rect = drawable.bounds
        if (fm != null) {
            val pfm = paint.fontMetricsInt
            val textHeight: Int = pfm.bottom - pfm.top
            val fontHeight: Int = Math.max(textHeight, rect.bottom - rect.top)
            // Centers the taller of text and drawable on the text's middle. With top=-40,
            // bottom=10 and an 80px drawable, the middle is -15, so ascent and top become -55 and
            // descent and bottom become 25.
            val newTextMetrics = pfm.top + textHeight / 2
            val newFontMetrics = fontHeight / 2
            val newTop = newTextMetrics - newFontMetrics
            val newBottom = newTextMetrics + newFontMetrics
            fm.ascent = newTop
            fm.descent = newBottom
            fm.top = newTop
            fm.bottom = newBottom
        }
        return rect.width() + offsetX + spacing
    }
}
