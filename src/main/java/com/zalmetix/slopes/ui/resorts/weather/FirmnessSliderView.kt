/*
 * Draws a slider-style gauge with an optional label line above, a rounded track, fading dots at
 * the tick positions, a two-colour thumb at the current value, and a row of labels below. Every
 * horizontal position maps a 0–100 number onto the track, inset by half a thumb at each end.
 * onMeasure stacks the same label line, thumb and label line that onDraw lays out. Setting value,
 * label, ticks or tickLabels does not call invalidate or requestLayout in this class.
 */
package com.zalmetix.slopes.ui.resorts.weather

import app.color.ColorHelper
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.util3.AppHelpers
import app.forecast.ForecastStyles
import com.zalmetix.slopes.R

class FirmnessSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Position on a 0–100 scale; nothing here clamps it. Null hides the thumb and pins the label
     * to the left edge.
     */
    var value: Double? = null

    var label: String? = null
    /**
     * Null entries draw no dot but still count as indexes in the alpha ramp.
     */
    var ticks: List<Double?> = emptyList()
    /**
     * Spread evenly across the full width, independent of where the ticks sit.
     */
    var tickLabels: List<String> = emptyList()

    private val density = resources.displayMetrics.density

    private val trackHeight = 12 * density
    private val thumbSize = 17 * density
    private val thumbBorder = 3 * density
    private val tickSize = 4 * density
    private val labelPadding = 6 * density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_Track)
    }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_Accent)
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val tickColor = context.getColor(R.color.Forecast_TextSecondary)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.Forecast_Label)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }
    /**
     * Height of one text line, ascent to descent, shared by measuring and drawing.
     */
    private val labelLineHeight = labelPaint.fontMetrics.run { descent - ascent }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val labelSpace = if (label != null) labelLineHeight + labelPadding else 0f
        // With density 2 and a label: a 12 sp line of about 32 px plus padding 12, thumb 34,
        // padding 12 and a line of 32 gives 122. The +1 below covers the fraction that toInt
        // drops.
        val desiredHeight = labelSpace + thumbSize + labelPadding + labelLineHeight

        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, desiredHeight.toInt() + 1)
    }

    override fun onDraw(canvas: Canvas) {
        // The thumb centre runs from half a thumb in from the left edge to half a thumb in from
        // the right, so the whole thumb stays visible at 0 and 100. The track itself is still
        // drawn edge to edge.
        val trackStart = thumbSize / 2f
        val trackEnd = width - thumbSize / 2f
        val trackWidth = trackEnd - trackStart
        val trackCenterY = if (label != null) labelPadding + labelLineHeight + thumbSize / 2f else thumbSize / 2f

        // Draw label above slider, centered on the thumb when there is a value
        val labelText = label
        if (labelText != null) {
            val labelWidth = labelPaint.measureText(labelText)
            // Example: width 300 and thumb 34 give trackStart 17 and trackWidth 266. A value of 50
            // puts the thumb at 150, so a 60 px label starts at 120. coerceFloat then keeps the
            // label inside the view.
            val centeredX = value?.let { v -> trackStart + (trackWidth * v / 100).toFloat() - labelWidth / 2f } ?: 0f
            val labelX = AppHelpers.coerceFloat(centeredX, 0f, width - labelWidth)
            // A baseline of minus the ascent puts the top of the text at y 0.
            val labelY = -labelPaint.fontMetrics.ascent
            canvas.drawText(labelText, labelX, labelY, labelPaint)
        }

        // Draw track
        canvas.drawRoundRect(
            0f, trackCenterY - trackHeight / 2f,
            width.toFloat(), trackCenterY + trackHeight / 2f,
            trackHeight / 2f, trackHeight / 2f,
            trackPaint,
        )

        // Draw tick dots
        ticks.forEachIndexed { i, firmness ->
            if (firmness != null) {
                // Alpha rises linearly from 0.1 on the first tick to 0.55 on the last. Three ticks
                // get 0.1, 0.325 and 0.55, which is alpha 25, 82 and 140. A single tick gets 0.55.
                val alphaF = if (ticks.size <= 1) 0.55f else 0.1f + 0.45f * i / (ticks.size - 1)
                val alpha = (alphaF * 255).toInt()
                tickPaint.color = ColorHelper.withAlphaColor(tickColor, alpha)
                val tickX = trackStart + (trackWidth * firmness / 100).toFloat()
                canvas.drawCircle(tickX, trackCenterY, tickSize / 2f, tickPaint)
            }
        }

        // Draw grabber handle
        value?.let { v ->
            val thumbX = trackStart + (trackWidth * v / 100).toFloat()
            // The outer circle takes the card background colour and the accent circle is inset by
            // thumbBorder, which leaves a ring of background colour around the accent.
            val cardBg = with(ForecastStyles) { this@FirmnessSliderView.cardBackgroundColor() }
            thumbPaint.color = cardBg
            canvas.drawCircle(thumbX, trackCenterY, thumbSize / 2f, thumbPaint)
            canvas.drawCircle(thumbX, trackCenterY, thumbSize / 2f - thumbBorder, thumbInnerPaint)
        }

        // Draw tick labels below slider
        val tickLabelY = trackCenterY + thumbSize / 2f + labelPadding - labelPaint.fontMetrics.ascent
        // The first label is left-aligned at 0 and the last is right-aligned to the edge. The
        // others are centred at evenly spaced fractions: with three labels at width 300, the
        // middle one is centred at 150. maxOf avoids dividing by zero when there is one label, and
        // that label takes the index 0 branch.
        tickLabels.forEachIndexed { i, text ->
            val fraction = i.toFloat() / maxOf(1, tickLabels.lastIndex)
            val x = width * fraction
            val textWidth = labelPaint.measureText(text)
            val drawX = when (i) {
                0 -> 0f
                tickLabels.lastIndex -> width.toFloat() - textWidth
                else -> x - textWidth / 2f
            }
            canvas.drawText(text, drawX, tickLabelY, labelPaint)
        }
    }
}
