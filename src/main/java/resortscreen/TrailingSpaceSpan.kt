package resortscreen

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Replaces the characters it covers (the resorts sort menu puts it on one trailing no-break space)
 * with an empty gap [width] pixels wide, so each title keeps room after it for the menu's check mark.
 */
class TrailingSpaceSpan(private val width: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        // The gap is empty: nothing is drawn.
    }
}
