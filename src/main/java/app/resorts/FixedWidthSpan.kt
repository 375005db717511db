/*
 * Replaces the characters it covers with blank space of a fixed pixel width. getSize reports
 * widthPx whatever the text or paint, and draw renders nothing, so only the gap remains.
 */
package app.resorts

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class FixedWidthSpan(@JvmField val widthPx: Int) : ReplacementSpan() {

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
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        return this.widthPx
    }
}
