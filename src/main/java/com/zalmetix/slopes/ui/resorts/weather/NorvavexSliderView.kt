/*
 * Draws a fixed-height horizontal slider: a rounded track filled with a gradient, a thin centre
 * marker, and a circular thumb placed by fraction. The track gradient is rebuilt in onSizeChanged
 * to span the view's width, while onDraw positions everything from the current width and thumb
 * size. The thumb's inner colour is looked up with colorAt from the same colour and threshold
 * arrays, so it matches the track under it.
 */
package com.zalmetix.slopes.ui.resorts.weather

import colors.ColorMath
import app.snow.forecast.FlagStyles
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal slider that shows [fraction] as a thumb on a gradient track.
 */
class NorvavexSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var fraction: Double = 0.0

    private val density = resources.displayMetrics.density
    private val trackHeight = 12 * density
    private val thumbSize = 17 * density
    private val thumbStrokeWidth = 4 * density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint().apply { color = ColorMath.withAlpha(Color.WHITE, 0xE6) }
    private val thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val gradientColors = FlagStyles.barColorIds.map { context.getColor(it) }.toIntArray()

    override fun onDraw(canvas: Canvas) {
        val inset = thumbSize / 2
        // The thumb centre runs from inset to width minus inset so it stays inside the view; for
        // example, with width 200 and thumbSize 34, travel is 166 and fraction 0.5 puts the centre
        // at 100.
        val travel = width - thumbSize
        val centerY = thumbSize / 2

        // Track
        canvas.drawRoundRect(
            0f, centerY - trackHeight / 2,
            width.toFloat(), centerY + trackHeight / 2,
            trackHeight / 2, trackHeight / 2, trackPaint,
        )

        // Center marker
        val markerX = inset + travel * 0.5f
        val markerHalfWidth = density
        canvas.drawRect(
            markerX - markerHalfWidth, centerY - trackHeight / 2,
            markerX + markerHalfWidth, centerY + trackHeight / 2,
            markerPaint,
        )

        // Thumb
        val thumbX = inset + (travel * fraction).toFloat()
        // The outer circle is drawn first and the inner one is smaller by the stroke width, so the
        // card colour shows as a ring.
        thumbOuterPaint.color = FlagStyles.resolveCardColor(this)
        thumbInnerPaint.color = colorAt(fraction.toFloat(), gradientColors)
        canvas.drawCircle(thumbX, centerY, thumbSize / 2, thumbOuterPaint)
        canvas.drawCircle(thumbX, centerY, thumbSize / 2 - thumbStrokeWidth, thumbInnerPaint)
    }

    // Colour of the track gradient at the given fraction, blended between the surrounding stops.
    private fun colorAt(fraction: Float, colors: IntArray): Int {
        val value = fraction.coerceIn(0f, 1f)
        val stops = FlagStyles.barThresholds
        // A result of 0 or -1 has no lower stop, so the end colour is returned instead; for
        // example, with stops 0, 0.5, 1 and value 0.75, upper is 2 and t is 0.5.
        val upper = stops.indexOfFirst { it >= value }.takeIf { it > 0 }
            ?: return colors[if (value <= 0f) 0 else colors.size - 1]
        val lower = upper - 1
        val span = stops[upper] - stops[lower]
        val t = if (span > 0f) (value - stops[lower]) / span else 0f
        return ColorMath.blend(colors[lower], t, colors[upper])
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The height is exactly the thumb diameter plus one pixel, whatever the height spec asks
        // for.
        setMeasuredDimension(w, thumbSize.toInt() + 1)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // LinearGradient needs the threshold array to match the colour array in length.
        trackPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            gradientColors, FlagStyles.barThresholds,
            Shader.TileMode.CLAMP,
        )
    }
}
