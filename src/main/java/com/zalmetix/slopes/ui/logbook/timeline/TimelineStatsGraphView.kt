/*
 * Draws a timeline's speed, altitude and heart-rate lines as bare curves, with an optional label
 * and a playback position marker. Setting data, heartRateDetails or progressTime invalidates the
 * view, and onDraw rebuilds every path from scratch on each pass. Time maps to x through one
 * pixels-per-second factor, and each value maps to y within the height left above the progress
 * strip. Speed and altitude come from the location fixes. When heart-rate details are present, the
 * altitude line is dropped, the speed line is recolored, and a thick heart-rate line is drawn in
 * colored pieces. The progress strip and its vertical line are drawn last, on top of everything.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import librarymembers.*
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.activity.TimelineData
import app.stats2.MetricType
import app.location.LocationFix
import app.logbook.timeline.BoxedId
import com.zalmetix.slopes.vo.HeartRateDatum
import app.records.HeartRateDetails
import app.util5.dpToPx
import app.util5.spToPx
import com.zalmetix.slopes.R
import com.google.android.gms.internal.measurement.F1_2
import java.time.Instant
import kotlin.math.max

class TimelineStatsGraphView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Setting any of these three properties invalidates the view, so the next onDraw uses the new
     * value; with null data, onDraw draws nothing.
     */
    var data: TimelineData? = null
        set(value) {
            field = value
            invalidate()
        }

    var heartRateDetails: HeartRateDetails? = null
        set(value) {
            field = value
            invalidate()
        }

    var progressTime: Instant? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read from the showSpeed attribute in init; when false, the speed paths are still built but
     * not drawn.
     */
    private var showSpeed = true
    private val speedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val altitudePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.RIGHT
        textSize = resources.spToPx(12f)
        color = resources.getColor(R.color.textPrimary, null)
    }
    /**
     * Drawn right-aligned, so the text ends labelOffset pixels left of the first in-range
     * location.
     */
    private val labelText = resources.getString(R.string.accurate_speed_2_words)

    private val speedColor = resources.getColor(R.color.speed, null)
    private val heartRateColor = resources.getColor(R.color.heartRate, null)
    private val progressColor = resources.getColor(R.color.paceSlowRed, null)
    private val progressFillColor = resources.getColor(R.color.red100, null)

    /**
     * showLabel and altitudeColor are assigned once in init from the styled attributes;
     * altitudeColor falls back to the altitude color resource.
     */
    private val showLabel: Boolean
    private val altitudeColor: Int
    private val lineWidth = resources.dpToPx(1.0f)
    private val thickLineWidth = resources.dpToPx(2.0f)
    private val labelOffset = resources.dpToPx(8.0f)
    /**
     * Pixels per unit of altitude across the drawable height, computed on each access so it
     * follows size and progress changes; 0 without data. Example: height 100, no progress,
     * altitudes 1000 to 1500 give 100 / 500 = 0.2 px per unit.
     */
    private val altitudeScale: Float
        get() {
            val data = data ?: return 0.0f
            return (height - progressAdjustment) / (data.maxAltitude - data.minAltitude).toFloat()
        }
    private val hasHeartRateData: Boolean
        get() = heartRateDetails != null
    private val progressMargin = resources.dpToPx(4.0f)
    /**
     * Height reserved at the bottom for the progress strip, only while progressTime is set; every
     * y value is measured up from height minus this.
     */
    private val progressAdjustment: Float
        get() = if (progressTime != null) progressMargin else 0.0f


    /**
     * The user's units, as the stats beside the graph take them. The lines are scaled to the data's
     * own range and carry no numbers, so they draw the same in either unit.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setMetricType(metricType: MetricType) {
    }

    init {
        // The typed array is recycled as soon as the three values are read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TimelineStatsGraphView, 0, 0)
        showSpeed = a.getBoolean(R.styleable.TimelineStatsGraphView_showSpeed, true)
        showLabel = a.getBoolean(R.styleable.TimelineStatsGraphView_showLabel, false)
        altitudeColor = a.getColor(
            R.styleable.TimelineStatsGraphView_altitudeColor,
            a.resources.getColor(R.color.altitude, null)
        )
        a.recycle()
    }

    /**
     * Uses the same mapping as the altitude line in onDraw, clamped to at least 1 so the top of
     * the line stays inside the view; 0 without data. Example: height 100, no progress, min 1000,
     * scale 0.2: altitude 1250 gives 100 - 250 * 0.2 = 50.
     */
    fun altitudeToY(altitude: Double): Float {
        val data = data ?: return 0f
        return max(1f, height - progressAdjustment - (altitude - data.minAltitude).toFloat() * altitudeScale)
    }

    override fun onDraw(canvas: Canvas) {
        val data = data ?: return
        val locations = data.locations
        val topSpeed = data.topSpeed

        val endTime = data.end
        val startTime = data.start

        // Color and width are reset on every draw because the heart-rate pass below reuses
        // speedPaint with a thick width and per-piece colors.
        speedPaint.color = if (hasHeartRateData) heartRateColor else speedColor
        speedPaint.strokeWidth = lineWidth
        altitudePaint.color = altitudeColor
        altitudePaint.strokeWidth = lineWidth
        progressPaint.color = progressColor
        progressPaint.strokeWidth = lineWidth
        progressFillPaint.color = progressFillColor

        // The paths are split at pauses of 10 minutes or more, so no lines are drawn over the breaks.
        // The speed path is built up of 2 types of points: real points at the location's time, and
        // virtual points along the baseline to isolate the peak drawn for the location.
        var speedPaths = mutableListOf(Path())
        var altitudePaths = mutableListOf(Path())

        var lastLocation: LocationFix? = null
        var lastX: Float? = null
        var lastY: Float? = null

        // Speed fills the height from 0 to topSpeed. Example: height 100, a 4 px progress strip
        // and topSpeed 20 give a scale of 96 / 20 = 4.8, so a speed of 10 lands at y = 96 - 48 =
        // 48.
        val speedScale = (height - progressAdjustment) / topSpeed.toFloat()
        val altitudeScale = altitudeScale
        // Example: width 1000 over a 3600 second span gives about 0.28 px per second.
        val pxPerSecond = width.toFloat() / (endTime.epochSecond - startTime.epochSecond)

        for (locationBase in locations) {
            val location = locationBase
            // Fixes outside start..end are skipped and never become lastLocation, so gaps are
            // measured between in-range fixes only.
            if (location.time < startTime || location.time > endTime) {
                continue
            }

            // The first in-range fix has timeDiff 0, so it neither drops to the baseline nor opens
            // a new path.
            val timeDiff = if (lastLocation != null) {
                location.time.epochSecond - lastLocation.time.epochSecond
            } else {
                0
            }

            val x = (location.time.epochSecond - startTime.epochSecond) * pxPerSecond
            var speedPath = speedPaths.last()
            var altitudePath = altitudePaths.last()

            // Three cases, chosen by the gap to the previous fix. Up to 20 seconds, the points
            // join directly. From 21 to 599 seconds, the speed line drops to the baseline and runs
            // along it, and altitude holds its last level until just before the new point, drawing
            // a step. At 600 seconds or more, both lines start new paths.
            if (lastX != null && lastY != null && (timeDiff in 21..599)) {
                // Drop the speed line to the baseline, 1px inside both points
                speedPath.lineTo(lastX + 1, height - progressAdjustment - 1)
                speedPath.lineTo(x - 1, height - progressAdjustment - 1)

                altitudePath.lineTo(x - 1, lastY)
            } else if (timeDiff >= 600) {
                speedPath = Path()
                speedPaths.add(speedPath)

                altitudePath = Path()
                altitudePaths.add(altitudePath)
            }

            // Speed points are added only for accurate fixes with speed between 0 and topSpeed;
            // the altitude point below is added for every fix.
            if (location.isAccurate() && location.speed <= topSpeed && location.speed >= 0.0) {
                val ySpeed = max(1.0f, height - progressAdjustment - location.speed.toFloat() * speedScale)
                // A fresh path (first point or after a break) starts with moveTo; otherwise the
                // point joins the line.
                if (speedPath.isEmpty) {
                    speedPath.moveTo(x, ySpeed)
                } else {
                    speedPath.lineTo(x, ySpeed)
                }
            }

            // Same mapping as altitudeToY, using the altitudeScale captured before the loop.
            val yAltitude = max(1.0f, height - progressAdjustment - (location.location.altitude - data.minAltitude).toFloat() * altitudeScale)
            if (altitudePath.isEmpty) {
                altitudePath.moveTo(x, yAltitude)
            } else {
                altitudePath.lineTo(x, yAltitude)
            }

            // Track lastX and lastY even if the location isn't accurate.
            lastX = x
            lastY = yAltitude

            lastLocation = location
        }
        if (showSpeed) {
            for (path in speedPaths) {
                canvas.drawPath(path, speedPaint)
            }
        }

        // Altitude lines are drawn only without heart-rate details; with them, the heart-rate line
        // is drawn instead.
        if (!hasHeartRateData) {
            for (path in altitudePaths) {
                canvas.drawPath(path, altitudePaint)
            }
        }

        if (showLabel) {
            val locationWithSpeed = locations.firstOrNull { it.time >= startTime && it.time <= endTime }
            if (locationWithSpeed != null) {
                val x = (locationWithSpeed.time.epochSecond - startTime.epochSecond) * pxPerSecond
                // ascent is negative, so subtracting half of ascent plus descent centers the
                // glyphs on the view's vertical middle.
                val y = height / 2f - (labelPaint.ascent() + labelPaint.descent()) / 2f
                canvas.drawText(labelText, x - labelOffset, y, labelPaint)
            }
        }

        // heartRatePaths and colorIds grow in step, one entry each per path, so index i of one
        // matches index i of the other when drawing. A null id is filled by the first point drawn
        // into that path.
        heartRateDetails?.let {
            val minBpm = it.minBpm.toFloat()
            val maxBpm = it.maxBpm
            var heartRatePaths = mutableListOf(Path())
            var colorIds = mutableListOf(BoxedId(null))
            // bpm maps linearly from minBpm at the bottom of the drawable area to maxBpm at the
            // top.
            val yScale = (height - progressAdjustment) / (maxBpm - it.minBpm).toFloat()
            val zoneThresholds = listOf(0.5, 0.6, 0.7, 0.8, 0.9)
            // Zone boundaries in bpm are resting plus 50% to 90% of range. Example: resting 60 and
            // range 120 give 120, 132, 144, 156 and 168.
            val zoneHeartRates = zoneThresholds.map { zone -> zone * it.range + it.restingBpm }
            var lastHeartRate: HeartRateDatum? = null
            var lastX: Float? = null
            var lastY: Float? = null

            var lastColorId: Int? = null

            for (hr in it.series) {
                val ts = hr.time
                val bpm = hr.bpm
                if (ts < startTime || ts > endTime) {
                    continue
                }

                val timeDiff = if (lastHeartRate != null) {
                    ts.epochSecond - lastHeartRate.time.epochSecond
                } else {
                    0
                }

                // The value from F1_2.b is kept as a color id and later set directly as the paint
                // color; a change from the previous point's value triggers the split below.
                val colorId = F1_2.b(resources, hr.bpm, it.restingBpm, it.range)
                val x = (ts.epochSecond - startTime.epochSecond) * pxPerSecond
                val y = height - progressAdjustment - (bpm.toFloat() - minBpm) * yScale
                var heartRatePath = heartRatePaths.last()
                var colorIdd = colorIds.last()
                // A gap of 80 seconds or more starts a new path with this point's color, and no
                // line is drawn across the gap.
                if (timeDiff >= 80) {
                    heartRatePath = Path()
                    heartRatePaths.add(heartRatePath)

                    colorIdd = BoxedId(colorId)
                    colorIds.add(colorIdd)
                } else {
                    // Only a color id that differs from the previous point's splits the segment;
                    // same-colored points just extend the current path below.
                    if (lastHeartRate != null && lastX != null && lastY != null && (lastColorId == null || lastColorId != colorId)) {
                        // Split the line at each zone boundary crossed between the two points, so
                        // every segment gets its zone's color.
                        val slope = (y - lastY) / (x - lastX)
                        val lastBpm = lastHeartRate.bpm
                        // lastY > y means bpm rose, so boundaries between lastBpm and bpm are
                        // taken ascending; on a fall they are taken descending, so crossings come
                        // in the order the line meets them. Example: 125 to 150 with the zones
                        // above crosses 132, then 144.
                        val filteredZoneHeartRates = if (lastY > y) {
                            zoneHeartRates.filter { zoneBpm -> zoneBpm > lastBpm && zoneBpm < bpm }
                                .map { zoneBpm -> zoneBpm.toFloat() }.toMutableList()
                        } else {
                            zoneHeartRates.filter { zoneBpm -> zoneBpm < lastBpm && zoneBpm > bpm }
                                .map { zoneBpm -> zoneBpm.toFloat() }.toMutableList().reversed()
                        }
                        for (bpm in filteredZoneHeartRates) {
                            val zoneY = height - progressAdjustment - (bpm - minBpm) * yScale
                            // Solves the segment's line for x at the boundary's y. Example: from
                            // (0, 100) to (10, 50) the slope is -5, so zoneY 80 gives x = 0 - 20 /
                            // -5 = 4.
                            val intermediateX = lastX - (lastY - zoneY) / slope
                            heartRatePath.lineTo(intermediateX, zoneY)

                            // Each crossing ends the current piece at the boundary and opens a new
                            // piece there, colored by F1_2.b at the boundary bpm.
                            heartRatePath = Path()
                            heartRatePaths.add(heartRatePath)
                            heartRatePath.moveTo(intermediateX, zoneY)

                            colorIdd = BoxedId(F1_2.b(resources, bpm.toDouble(), it.restingBpm, it.range))
                            colorIds.add(colorIdd)
                        }
                        // The last piece reaches the new point; then an empty path with this
                        // point's color is opened, and the moveTo below starts it at the same
                        // point.
                        heartRatePath.lineTo(x, y)

                        heartRatePath = Path()
                        heartRatePaths.add(heartRatePath)
                        colorIdd = BoxedId(colorId)
                        colorIds.add(colorIdd)
                    }
                }

                if (heartRatePath.isEmpty) {
                    heartRatePath.moveTo(x, y)
                } else {
                    heartRatePath.lineTo(x, y)
                }

                // Gives the initial BoxedId(null) path the color of its first point.
                if (colorIdd.id == null) {
                    colorIdd.id = colorId
                }

                lastX = x
                lastHeartRate = hr
                lastColorId = colorId
                lastY = y
            }

            // The thick width is set on the shared speedPaint; a path whose id stays null keeps
            // whatever color the paint last had.
            for ((index, path) in heartRatePaths.withIndex()) {
                speedPaint.strokeWidth = thickLineWidth
                colorIds[index].id?.let { colorId -> speedPaint.color = colorId }
                canvas.drawPath(path, speedPaint)
            }
        }

        // The bottom strip, progressMargin tall, is split at the progress x: the left part is
        // drawn with progressPaint and the right part with progressFillPaint. A vertical line is
        // then drawn through the graph area above the strip.
        progressTime?.let {
            val x = (it.epochSecond - startTime.epochSecond) * pxPerSecond
            val linePath = Path().apply {
                moveTo(x, 0f)
                lineTo(x, height - progressAdjustment)
            }
            // progressPaint is switched to FILL for the rectangle and back to STROKE for the line
            // on every draw, since the previous draw leaves it in STROKE.
            progressPaint.style = Paint.Style.FILL
            canvas.drawRect(0f, height.toFloat() - progressMargin, x, height.toFloat(), progressPaint)
            canvas.drawRect(x, height.toFloat() - progressMargin, width.toFloat(), height.toFloat(), progressFillPaint)
            progressPaint.style = Paint.Style.STROKE
            canvas.drawPath(linePath, progressPaint)
        }
    }

}
