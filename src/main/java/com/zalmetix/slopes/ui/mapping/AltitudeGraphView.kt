/*
 * Draws a trail's altitude profile from GraphData: grid lines, hatched speed-loss warning bands
 * with icons, a filled mountain with facet lines, shaded areas outside the mask range, and a
 * highlight and tilted label over the crux range. Assigning data recolours the paints and, when
 * the values or crux range change, restarts a delayed fade that drives the highlight and label
 * alpha through fadeProgress. Touch down and move store the touch x and a rounded slope that
 * onDraw shows as a marker line and label, and send a position to the listener's bottom sheet. Up
 * and cancel clear that state and notify the sheet.
 */
package com.zalmetix.slopes.ui.mapping

import librarymembers.*
import Mb.H_2
import app.geo.lineString
import app.geo.toCoordinate
import app.profile.GraphData
import app.profile.GraphListener
import app.profile.SpeedLossKind
import app.radar.TrailInfoBottomSheetView
import app.resort.model.Trail
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.zalmetix.slopes.R
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The two-argument constructor is the one used when the view is inflated from XML.
 */
class AltitudeGraphView
constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // paints
    private val linePaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

    // Half opacity (alpha 128 of 255) of the data colour, so grid lines and hatching drawn earlier
    // show through the mountain fill.
    private val fillPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

    private val horizontalGridPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = resources.getColor(R.color.uw_gridline, null)
        }

    private val verticalGridPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
            color = resources.getColor(R.color.uw_gridline, null)
        }

    // Alpha 38 of 255 is about 15% opacity, so the mountain stays visible under the areas outside
    // the mask.
    private val shadePaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color =
                ColorUtils.setAlphaComponent(
                    resources.getColor(R.color.uw_scrubber_shade, null),
                    38,
                )
        }

    private val boundaryPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            strokeWidth = 3f
            color = resources.getColor(R.color.uw_scrubber_shade, null)
        }

    private val markerLinePaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 5f
            color = resources.getColor(R.color.uw_marker, null)
        }

    // A temporary TextView applies the text appearance style, and only its resolved text size and
    // typeface are copied into the paint.
    private val labelPaint =
        Paint().apply {
            val tv = TextView(context)
            tv.setTextAppearance(R.style.TextAppearance_Uw_Md)
            isAntiAlias = true
            textSize = tv.textSize
            typeface = tv.typeface
            color = resources.getColor(R.color.uw_background, null)
        }

    private val labelBackgroundPaint =
        Paint().apply {
            style = Paint.Style.FILL
            color = resources.getColor(R.color.uw_marker, null)
        }

    // Both hatch paints come from createHatchPaint and differ only in colour; onDraw picks one by
    // warning type.
    private val uphillHatchPaint = createHatchPaint(R.color.uw_marker)
    private val downhillHatchPaint = createHatchPaint(R.color.uw_error)

    // MULTIPLY blending is set only on API 29 and later; older devices use normal alpha blending
    // with the same colour.
    private val highlightPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                blendMode = BlendMode.MULTIPLY
            }
        }

    private val headingTextPaint =
        Paint().apply {
            val tv = TextView(context)
            tv.setTextAppearance(R.style.TextAppearance_Uw_Sm)
            isAntiAlias = true
            textSize = tv.textSize
            typeface = tv.typeface
        }

    private val uphillIcon: Drawable? = context.getDrawable(R.drawable.ic_chevron_up_16)
    private val downhillIcon: Drawable? = context.getDrawable(R.drawable.ic_chevron_down_16)

    // constants
    private val tinyPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).roundToInt().toFloat()
    private val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).roundToInt().toFloat()
    private val hatchSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)
    private val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).roundToInt()
    private val iconTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).roundToInt()
    private val minHeadingSpan = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val headingTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
    private val headingTopOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
    private val headingHalfWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
    private val headingLabel = resources.getString(R.string.uw_alert_alitude_crux)

    // paths
    private val altitudePath = Path()
    private val headingPath = Path()
    private val leftShadePath = Path()
    private val rightShadePath = Path()

    // listener
    var listener: GraphListener? = null

    // state
    private var touchX: Float? = null
    // Holds the rounded average slope around the touch point, not a list index; it is null
    // whenever no touch is active.
    private var selectedIndex: Int? = null

    // animation
    private var fadeProgress = 0f
    // Waits 500 ms, then ramps fadeProgress from 0 to 1 over 300 ms with acceleration, redrawing
    // on every frame.
    private val animator =
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            startDelay = 500
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                fadeProgress = it.animatedValue as Float
                invalidate()
            }
        }

    // Setting fadeProgress to 1 after cancelling means that if the view is attached again with the
    // same data, the highlight and label are drawn fully instead of staying invisible.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        animator.cancel()
        fadeProgress = 1f
    }

    var data: GraphData? = null
        set(value) {
            val newData = value
            // Uses equality on the values and crux range, so assigning data with equal contents
            // keeps the current fade instead of restarting it.
            val animationRequired = field?.values != newData?.values || field?.cruxRange != newData?.cruxRange
            field = newData

            // Paint colours are updated on every assignment, even when no animation restarts; null
            // data or a null colour resource falls back to the on-piste colour.
            val color = resources.getColor(newData?.colorRes ?: R.color.uw_map_on_piste, null)
            linePaint.color = color
            fillPaint.color = ColorUtils.setAlphaComponent(color, 128)
            highlightPaint.color = ColorUtils.setAlphaComponent(color, 77)
            headingTextPaint.color = color

            // With no crux range the fade stays at 0, which is harmless because the highlight and
            // label are drawn only when a crux range exists.
            if (animationRequired) {
                animator.cancel()
                fadeProgress = 0f
                if (newData?.cruxRange != null) {
                    animator.start()
                }
            }

            invalidate()
        }

    // Nothing is drawn if data, its distance, mask or values are null, or if the values list is
    // empty.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val distance = data?.distance ?: return
        val warnings = data?.warnings ?: emptyList()
        val (rstart, rend) = data?.mask ?: return
        val graphValues = data?.values ?: return
        if (graphValues.isNotEmpty()) {
            val viewWidth = width.toFloat()
            val viewHeight = height.toFloat()

            // A crux range whose indices fall outside the values list is dropped, which hides both
            // the highlight and the label.
            val cruxRange =
                data
                    ?.cruxRange
                    ?.takeIf { crux -> crux.first >= 0 && crux.last <= graphValues.lastIndex }
            val cruxMidpoint = cruxRange?.let { (graphValues[it.first].distance + graphValues[it.last].distance) / 2.0 }
            // Top padding makes room for the tilted label above the crux midpoint when that point
            // is near the top of the graph.
            val topPadding =
                cruxMidpoint?.let { midpoint ->
                    val midpointAltitude = data!!.altitudeAt(midpoint)
                    // Fraction of the way down from graphHeight() to floor(minAltitude - 10) at
                    // which the midpoint altitude lies.
                    val midpointPercent = ((data!!.graphHeight() - midpointAltitude) / (data!!.graphHeight() - floor(data!!.minAltitude - 10))).toFloat()
                    // A fraction of 1 or more puts the midpoint at or below the bottom, so no
                    // padding is needed and the division below is avoided.
                    if (midpointPercent >= 1f) {
                        0f
                    } else {
                        (headingTopOffset - midpointPercent * viewHeight).coerceAtLeast(0f) / (1f - midpointPercent)
                    }
                } ?: 0f

            // The resulting padding p satisfies p + f·(viewHeight − p) = headingTopOffset. For
            // example, with headingTopOffset 72, f 0.1 and viewHeight 400, p = (72 − 40) / 0.9 ≈
            // 35.6.
            val mappers = data!!.createScale(viewWidth, viewHeight, topPadding)
            val xScale = mappers.xScale
            val yScale = mappers.yScale
            val yFloor = mappers.yMin

            // draw horizontal gridlines, from the bottom up
            for (gridY in viewHeight.toInt() downTo 0 step (100 * yScale).toInt()) {
                // Horizontal lines start at the bottom edge and repeat every 100 altitude units
                // converted to pixels with yScale, truncated to whole pixels. Vertical lines below
                // repeat every 100 distance units the same way.
                canvas.drawLine(0f, gridY.toFloat(), viewWidth, gridY.toFloat(), horizontalGridPaint)
            }

            // draw vertical gridlines
            for (gridX in 0 until viewWidth.toInt() step (100 * xScale).toInt()) {
                canvas.drawLine(gridX.toFloat(), 0f, gridX.toFloat(), viewHeight, verticalGridPaint)
            }

            // draw slope warnings
            for (warning in warnings) {
                val leftX = (warning.startDistance * xScale).toFloat()
                val rightX = (warning.endDistance * xScale).toFloat()
                // Bands with zero or negative width are skipped.
                if (rightX <= leftX) continue

                val paint = if (warning.type == SpeedLossKind.UPHILL) uphillHatchPaint else downhillHatchPaint

                // The clip limits the diagonal lines to the band, and restoreToCount in the
                // finally block removes the clip even if a draw call throws.
                val saveCount = canvas.save()
                canvas.clipRect(leftX, 0f, rightX, viewHeight)
                try {
                    // start one view height to the left so the diagonals cover the whole area
                    var startX = leftX - viewHeight
                    while (startX < rightX) {
                        canvas.drawLine(startX, viewHeight, startX + viewHeight, 0f, paint)
                        startX += hatchSpacing
                    }
                } finally {
                    canvas.restoreToCount(saveCount)
                }
            }

            // draw mountain
            altitudePath.reset()
            // The fill polygon starts at the bottom-left corner and closes straight down from the
            // last point's x, so the first point joins the outline with a line from the bottom
            // edge.
            altitudePath.moveTo(0f, viewHeight)
            var lastX = 0f
            graphValues.forEach {
                lastX = (it.distance * xScale).toFloat()
                altitudePath.lineTo(
                    lastX,
                    AltitudeGraphView.Companion.screenY(viewHeight, yFloor, yScale, it.altitude),
                )
            }

            // Closing the fill at the bottom lets facet lines below stroke only the terrain, not
            // the sides or base of the polygon.
            altitudePath.lineTo(lastX, viewHeight)
            altitudePath.close()

            canvas.drawPath(altitudePath, fillPaint)
            // facet lines
            for (i in 1 until graphValues.count()) {
                canvas.drawLine(
                    (graphValues[i - 1].distance * xScale).toFloat(),
                    AltitudeGraphView.Companion.screenY(viewHeight, yFloor, yScale, graphValues[i - 1].altitude),
                    (graphValues[i].distance * xScale).toFloat(),
                    AltitudeGraphView.Companion.screenY(viewHeight, yFloor, yScale, graphValues[i].altitude),
                    linePaint,
                )
            }

            // draw heading
            if (cruxRange != null) {
                // The sublist covers the crux range inclusive at both ends.
                val cruxValues = graphValues.subList(cruxRange.first, cruxRange.last + 1)
                val xMapper = { distanceValue: Double -> (distanceValue * xScale).toFloat() }
                val yMapper = { altitude: Double -> AltitudeGraphView.Companion.screenY(viewHeight, yFloor, yScale, altitude) }
                val leftX = xMapper(cruxValues.first().distance)
                val rightX = xMapper(cruxValues.last().distance)
                val centerX = ((leftX + rightX) / 2f)
                // A crux narrower than minHeadingSpan is widened around its centre to that width;
                // a single-point crux becomes a flat-topped shape of that width.
                val halfWidth = maxOf(rightX - leftX, minHeadingSpan) / 2f
                val headingLeft = centerX - halfWidth
                val headingRight = centerX + halfWidth

                headingPath.reset()
                headingPath.moveTo(headingLeft, viewHeight)
                // The outer edges use the widened left and right x with the first and last
                // altitudes; the inner points keep their true positions.
                headingPath.lineTo(headingLeft, yMapper(cruxValues.first().altitude))
                cruxValues.drop(1).dropLast(1).forEach {
                    headingPath.lineTo(xMapper(it.distance), yMapper(it.altitude))
                }
                headingPath.lineTo(headingRight, yMapper(cruxValues.last().altitude))
                headingPath.lineTo(headingRight, viewHeight)
                headingPath.close()

                // The fade scales alpha from 0 up to 77, the same opacity the data setter gives
                // this paint.
                highlightPaint.alpha = (77 * fadeProgress).roundToInt()
                canvas.drawPath(headingPath, highlightPaint)
            }

            // draw shading

            if (rstart > 0.02) {
                // The mask bounds are fractions of the total distance; shading is skipped within
                // 2% of either end. For example, rstart 0.25, distance 2000 and xScale 0.2 put the
                // boundary at 100 px.
                val value = rstart * distance.toFloat() * xScale
                leftShadePath.reset()
                leftShadePath.moveTo(0f, 0f)
                leftShadePath.lineTo(value.toFloat(), 0f)
                leftShadePath.lineTo(value.toFloat(), viewHeight)
                leftShadePath.lineTo(0f, viewHeight)
                leftShadePath.close()

                canvas.drawPath(leftShadePath, shadePaint)
                canvas.drawLine(value.toFloat(), 0f, value.toFloat(), viewHeight, boundaryPaint)
            }

            // Mirrors the left shade: it covers from the rend boundary to the right edge and also
            // draws a dashed boundary line.
            if (rend < 0.98) {
                val value = rend * distance.toFloat() * xScale
                rightShadePath.reset()
                rightShadePath.moveTo(value.toFloat(), 0f)
                rightShadePath.lineTo(viewWidth, 0f)
                rightShadePath.lineTo(viewWidth, viewHeight)
                rightShadePath.lineTo(value.toFloat(), viewHeight)
                rightShadePath.close()

                canvas.drawPath(rightShadePath, shadePaint)
                canvas.drawLine(value.toFloat(), 0f, value.toFloat(), viewHeight, boundaryPaint)
            }

            // draw slope icon
            for (warning in warnings) {
                // Icons are drawn after the shading, so shaded areas do not dim them.
                if (warning.showIcon) {
                    val icon = if (warning.type == SpeedLossKind.UPHILL) uphillIcon else downhillIcon
                    if (icon != null) {
                        // The icon is centred over the middle of the warning's distance span.
                        val centerX = ((warning.startDistance + warning.endDistance) / 2f * xScale)
                        // Clamping keeps the whole icon inside the view; the max keeps the clamp
                        // range valid when the view is narrower than the icon, because coerceIn
                        // throws on an empty range.
                        val iconLeft = (centerX.toFloat().coerceIn(iconSize / 2f, max(iconSize / 2f, viewWidth - iconSize / 2f)) - iconSize / 2f).roundToInt()
                        icon.setBounds(iconLeft, iconTopMargin, iconLeft + iconSize, iconTopMargin + iconSize)
                        icon.draw(canvas)
                    }
                }
            }

            // draw slope label
            if (cruxMidpoint != null) {
                // Only the label is drawn here. It uses the crux midpoint and fades in with the
                // same progress as the highlight.
                val xMapper = { distanceValue: Double -> (distanceValue * xScale).toFloat() }
                val yMapper = { altitude: Double -> AltitudeGraphView.Companion.screenY(viewHeight, yFloor, yScale, altitude) }
                val centerX = xMapper(cruxMidpoint)
                val centerY = yMapper(data!!.altitudeAt(cruxMidpoint))
                // Pixel offsets of ±headingHalfWidth around the midpoint are turned back into
                // distances by dividing by xScale, giving the terrain slope the label follows.
                val leftAltitude = data!!.altitudeAt((centerX - headingHalfWidth) / xScale.toDouble())
                val rightAltitude = data!!.altitudeAt((centerX + headingHalfWidth) / xScale.toDouble())
                val leftY = yMapper(leftAltitude)
                val rightY = yMapper(rightAltitude)
                // Screen y grows downward, so terrain that falls to the right gives a positive
                // angle, which canvas.rotate turns clockwise to match. The tilt is limited to
                // ±60°.
                val angle = Math.toDegrees(atan2((rightY - leftY).toDouble(), headingHalfWidth * 2.0)).coerceIn(-60.0, 60.0)
                val label = headingLabel
                val textWidth = headingTextPaint.measureText(label)
                val textHeight = headingTextPaint.descent() - headingTextPaint.ascent()
                val radians = Math.toRadians(angle)
                // Half the width of the rotated text's bounding box: |cos|·width + |sin|·height,
                // halved.
                val boundingHalfWidth = (
                    kotlin.math.abs(
                        kotlin.math.cos(radians),
                    ) *
                        textWidth +
                        kotlin.math.abs(kotlin.math.sin(radians)) * textHeight
                ).toFloat() / 2f
                val labelPadding = boundingHalfWidth + tinyPadding
                // The centre is kept far enough from the edges for the rotated text and
                // tinyPadding to fit; if the view is too narrow for that, the clamp is skipped
                // because its range would be empty.
                val adjustedCenterX =
                    if (viewWidth > labelPadding * 2f) {
                        centerX.coerceIn(labelPadding, viewWidth - labelPadding)
                    } else {
                        centerX
                    }
                val baselineY = centerY - headingTextOffset
                headingTextPaint.alpha = (255 * fadeProgress).roundToInt()

                val saveCount = canvas.save()
                canvas.rotate(angle.toFloat(), adjustedCenterX, baselineY)
                try {
                    // The rotation pivot is also the text's vertical centre: subtracting half of
                    // ascent plus descent centres the glyphs on baselineY, which is
                    // headingTextOffset above the terrain.
                    canvas.drawText(
                        label,
                        adjustedCenterX - textWidth / 2f,
                        baselineY - (headingTextPaint.ascent() + headingTextPaint.descent()) / 2f,
                        headingTextPaint,
                    )
                } finally {
                    canvas.restoreToCount(saveCount)
                }
            }

            // draw marker line and slope label
            if (touchX != null && selectedIndex != null) {
                // Calculate label text
                val index = selectedIndex!!
                // Both values are set and cleared together in onTouchEvent.
                val touch = touchX!!
                // The unit string is left out when the value's magnitude is above 9. A negative
                // value uses the before-start string with its absolute value.
                val unit = if (abs(index) > 9) "" else resources.getString(R.string.uw_kilometer)
                val label =
                    if (index < 0) {
                        resources.getString(R.string.uw_before_start_label, unit, index * -1)
                    } else {
                        resources.getString(R.string.uw_after_start_label, unit, index)
                    }

                // Position label and marker line
                // - label is clamped against view width
                val halfLabelWidth = labelPaint.measureText(label) / 2f
                // The text size stands in for the label height; the marker line starts below it so
                // it does not run through the label.
                val labelHeight = labelPaint.textSize
                // The text centre is clamped so the text itself stays in view. The padded
                // background below can still extend past an edge by up to three paddings.
                val labelX = touch.coerceIn(halfLabelWidth, viewWidth - halfLabelWidth)

                // Draw marker line
                canvas.drawLine(touch, labelHeight, touch, viewHeight, markerLinePaint)

                // Pad the label background by 3x padding on each side
                // and shift it back inside the view where it overflows

                val labelLeft = labelX - halfLabelWidth - (tinyPadding * 3)
                val labelRight = labelX + halfLabelWidth + (tinyPadding * 3)
                // When the padded background overflows one edge, it is pinned to that edge and the
                // overflow is added to the opposite side so its width stays the same.
                var cappedLeftOverflow = 0f
                var cappedRightOverflow = 0f
                if (labelLeft < 0f) {
                    cappedLeftOverflow = 0f - labelLeft
                }
                if (labelRight > viewWidth) {
                    cappedRightOverflow = labelRight - viewWidth
                }

                // Example: tinyPadding 12, halfLabelWidth 50, touch at 10 gives labelX 50 and
                // labelLeft −36. The background spans 0 to 172, and the text starts at 36 instead
                // of 0 to keep its padding.
                val cappedLeft = max(labelLeft, 0f) - cappedRightOverflow
                val cappedRight = min(labelRight, viewWidth) + cappedLeftOverflow

                // Draw label background
                canvas.drawRoundRect(
                    cappedLeft,
                    0f,
                    cappedRight,
                    labelHeight + (2 * tinyPadding),
                    cornerRadius,
                    cornerRadius,
                    labelBackgroundPaint,
                )

                // Draw label text
                canvas.drawText(
                    label,
                    labelX - halfLabelWidth - cappedRightOverflow + cappedLeftOverflow,
                    labelHeight + (tinyPadding / 3),
                    labelPaint,
                )
            }
        }
    }

    // Returns true for every event so the view keeps receiving the rest of the gesture.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val selected =
                    data?.let {
                        val graphValues = it.values
                        // Fewer than two points, or null data, gives a slope of 0 and distance
                        // 0.0.
                        if (graphValues.count() >= 2) {
                            val xScale = it.createScale(width.toFloat(), height.toFloat(), 0f).xScale
                            // Index of the first point to the right of the touch. It is 0 when the
                            // touch is left of the first point and −1 when it is past the last
                            // point; both fall back to zero.
                            val graphIndex = graphValues.indexOfFirst { (it.distance * xScale) > x }
                            if (graphIndex <= 0 || graphIndex >= graphValues.count()) {
                                Pair(0, 0.0)
                            } else {
                                // The slope is the rounded average of the two points around the
                                // touch, and the distance is their midpoint. For example, slopes 8
                                // and 11 give 9.5, which rounds to 10.
                                val slopePercentage = (graphValues[graphIndex - 1].slope + graphValues[graphIndex].slope) / 2f
                                Pair(slopePercentage.roundToInt(), (graphValues[graphIndex - 1].distance + graphValues[graphIndex].distance) / 2)
                            }
                        } else {
                            Pair(0, 0.0)
                        }
                    } ?: Pair(0, 0.0)

                // This rounded slope is what onDraw shows in the marker label.
                selectedIndex = selected.first

                listener?.let {
                    // Requires the listener to be a TrailInfoBottomSheetView whose feature is a
                    // Trail; otherwise these casts throw. The position goes to the sheet's own
                    // listener.
                    val sheet = it as TrailInfoBottomSheetView
                    // The trail's line string and the selected distance are passed to H_2.d, and
                    // the result is converted to a coordinate.
                    val point = H_2.d((sheet.feature as Trail).lineString.lineString(), selected.second)
                    sheet.listener?.onPositionSelected(point.toCoordinate())
                }
                touchX = x
                invalidate()
                return true
            }

            // Clearing both fields hides the marker on the next draw, and the sheet's listener is
            // told the highlight is gone.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchX = null
                selectedIndex = null
                listener?.let {
                    (it as TrailInfoBottomSheetView).listener?.onHighlightCleared()
                }
                invalidate()
                return true
            }
        }

        return true
    }

    companion object {
        const val ZERO_INDEX = 0

        /**
         * Maps altitude to view y with y growing downward, so yFloor lies on the bottom edge. For
         * example, height 400, floor 1000, scale 0.5 and altitude 1200 give 400 − 100 = 300.
         */
        fun screenY(
            viewHeight: Float,
            yFloor: Double,
            yScale: Float,
            altitude: Double,
        ): Float = viewHeight - ((altitude - yFloor) * yScale).toFloat()
    }

    // Hatch lines are 2 dp wide at alpha 51 of 255, about 20% opacity, so the bands stay faint
    // beneath the mountain fill.
    private fun createHatchPaint(colorResId: Int): Paint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
            color = ColorUtils.setAlphaComponent(resources.getColor(colorResId, null), 51)
        }
}
