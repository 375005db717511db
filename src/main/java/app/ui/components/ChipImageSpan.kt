/*
 * Draws a ChipDrawable inline in text, centred on the line's vertical middle, and reserves its
 * width plus a padding gap in the layout.
 */
package app.ui.components

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.Px
import com.google.android.material.chip.ChipDrawable

class ChipImageSpan(drawable: ChipDrawable, val id: String, @Px val horizontalPadding: Int) : ImageSpan(drawable) {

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
        val drawable = drawable
        val fm = paint.getFontMetricsInt()
        // Centres the drawable on the midpoint of ascent and descent around baseline y, where
        // ascent is negative; for example y=100, ascent=-20, descent=6 and height 24 give 100 +
        // (-14)/2 - 12 = 81.
        val transY = y + (fm.ascent + fm.descent) / 2 - drawable.bounds.height() / 2
        // Save and restore keep the translation from leaking into anything drawn on this canvas
        // afterwards.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The padding is added to the reported width, so a gap follows each chip; fm is left
        // untouched, so line height comes from the surrounding text.
        return drawable.bounds.width() + horizontalPadding
    }
}
