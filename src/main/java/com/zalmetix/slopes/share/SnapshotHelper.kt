/*
 * Turns map snapshots and layout views into fixed 1080x1920 share images. It works out per-card
 * padding, frames a camera on a set of coordinates, and composites the result. Camera framing
 * measures the padded bounds on a spherical Mercator plane that is MK_WORLD_SIZE pixels wide at
 * zoom 20, then turns the pixel ratio into a zoom level. Blur strip heights come from the same
 * camera padding, so a blurred, tinted band lies under each padded header or footer area.
 * generateBitmap takes those heights in snapshot pixels, as computeBlurImages returns them, and
 * stacks background, snapshot, blur strips and the scaled root layout, in that order.
 */
package com.zalmetix.slopes.share

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.getDegreesToRadians
import com.zalmetix.slopes.location.getMetersToDegreesForLatAtLon
import com.zalmetix.slopes.location.getMetersToDegreesForLonAtLat
import com.zalmetix.slopes.location.normalized
import com.zalmetix.slopes.ui.highlights.HighlightScreen
import com.zalmetix.slopes.ui.share.type.ShareCardType
import app.share.ui.ShareCardType.DAY_RUNS_LIFTS
import app.share.ui.ShareCardType.FRIEND
import app.share.ui.ShareCardType.OVERVIEW_RUNS_LIFTS
import app.share.ui.ShareCardType.RESORT_HEATMAP
import app.share.ui.ShareCardType.RESORT_PINS
import app.share.ui.ShareCardType.TRANSPARENT_RUNS_LIFTS
import com.zalmetix.slopes.ui.util.withDropShadow
import com.zalmetix.slopes.vo.toMapboxLatLng
import com.google.android.renderscript.Toolkit
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Size
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

object SnapshotHelper {

    /**
     * One Mercator tile edge in pixels; MK_WORLD_SIZE below multiplies it by 2^20, giving
     * 268,435,456 world pixels at the maximum zoom.
     */
    private const val MK_TILE_SIZE: Double = 256.0
    private const val MK_MAX_ZOOM: Double = 20.0
    private val MK_WORLD_SIZE: Double = 2.0.pow(MK_MAX_ZOOM) * MK_TILE_SIZE

    /**
     * paddingDp is in design dp, scaled against a baseline width. pixelRatio is subtracted from
     * the fitted zoom in getCameraOptions.
     */
    data class Options(
        val paddingDp: PaddingDp,
        val pixelRatio: Float,
    )

    /**
     * Extent of the content to frame, in meters, before any padding; getCameraOptions grows it to
     * cover the padded area.
     */
    data class SizeInMeters(
        val width: Double,
        val height: Double,
    )

    /**
     * Camera padding in dp for the given card type.
     */
    fun getCameraPadding(
        cardType: ShareCardType,
        resources: Resources,
    ): PaddingDp {
        /**
         * Dimension resources come back in pixels, so each one is divided by density to get dp
         * values for PaddingDp.
         */
        val density = resources.displayMetrics.density
        return when (cardType) {
            DAY_RUNS_LIFTS,
            OVERVIEW_RUNS_LIFTS -> {
                val screenPadding = resources.getDimensionPixelSize(R.dimen.normal_spacing) / density
                val imagePadding = resources.getDimensionPixelSize(R.dimen.share_top_spacing) / density

                // Only the overview card stacks share_top, colossal and normal spacing on top; the
                // day card keeps just the normal spacing, leaving room for a taller header on the
                // overview.
                val top = when (cardType) {
                    OVERVIEW_RUNS_LIFTS -> {
                        imagePadding + (
                                resources.getDimensionPixelSize(R.dimen.colossal_spacing) / density
                        ) + screenPadding
                    }
                    else -> screenPadding
                }

                PaddingDp(
                    top = top,
                    left = screenPadding,
                    bottom = (resources.getDimensionPixelSize(R.dimen.share_runs_lifts_bottom_spacing) / density),
                    right = screenPadding,
                )
            }

            // Both resort cards use the same tall top stack as the overview card and wider
            // gigantic spacing on the sides.
            RESORT_PINS,
            RESORT_HEATMAP -> {
                val top = resources.getDimensionPixelSize(R.dimen.share_top_spacing) / density + (
                        resources.getDimensionPixelSize(R.dimen.colossal_spacing) / density
                ) + (resources.getDimensionPixelSize(R.dimen.normal_spacing) / density)

                val wide = resources.getDimensionPixelSize(R.dimen.gigantic_spacing) / density

                PaddingDp(
                    top = top,
                    left = wide,
                    bottom = (resources.getDimensionPixelSize(R.dimen.share_resort_bottom_spacing) / density),
                    right = wide,
                )
            }

            TRANSPARENT_RUNS_LIFTS -> {
                val verticallyCentered = resources.getDimensionPixelSize(R.dimen.gigantic_spacing) / density
                val horizontal = resources.getDimensionPixelSize(R.dimen.share_transparent_runs_lifts_horizontal_spacing) / density
                val bottom = resources.getDimensionPixelSize(R.dimen.share_transparent_runs_lifts_bottom_spacing) / density

                PaddingDp(
                    top = verticallyCentered,
                    left = horizontal,
                    bottom = bottom,
                    right = horizontal,
                )
            }

            // error throws IllegalStateException, so callers must not ask for FRIEND padding; the
            // blur helpers below return null for FRIEND before reaching this.
            FRIEND -> error("No pin snapper for FRIEND type")
        }
    }

    /**
     * The top blur is as tall as the camera's top padding, rounded to whole dp, so the blurred
     * band covers the area the camera keeps clear for the header; null means no top strip.
     */
    private fun getTopBlurDp(cardType: ShareCardType, resources: Resources): Int? {
        return when (cardType) {
            DAY_RUNS_LIFTS,
            TRANSPARENT_RUNS_LIFTS,
            FRIEND -> null
            OVERVIEW_RUNS_LIFTS,
            RESORT_HEATMAP,
            RESORT_PINS -> getCameraPadding(cardType, resources).top.roundToInt()
        }
    }

    /**
     * DAY_RUNS_LIFTS has no top strip but does get a bottom strip matching its bottom padding.
     */
    private fun getBottomBlurDp(cardType: ShareCardType, resources: Resources): Int? {
        return when (cardType) {
            OVERVIEW_RUNS_LIFTS,
            RESORT_PINS,
            RESORT_HEATMAP,
            DAY_RUNS_LIFTS-> getCameraPadding(cardType, resources).bottom.roundToInt()
            TRANSPARENT_RUNS_LIFTS,
            FRIEND -> null
        }
    }

    /**
     * Get the best fit center for a list of coordinates
     * @return first: center, second: latitude span, third: longitude span
     */
    fun getBestFitCenter(coordinates: List<LocationCoordinate2D>): Triple<LocationCoordinate2D, Double, Double> {
        // Longitude is centered with the circular largest-gap search, so tracks across the
        // antimeridian stay together. Latitude just uses min and max. An empty list gives center
        // (0, 0), latitude span 0 and longitude span 180.
        val longitudes = coordinates.map { it.longitude }
        val (centerLongitude, longitudeSpan) = getBestCenter(longitudes)
        val minLatitude = coordinates.minOfOrNull { it.latitude } ?: 0.0
        val maxLatitude = coordinates.maxOfOrNull { it.latitude } ?: 0.0
        val latitudeSpan = maxLatitude - minLatitude
        val center = LocationCoordinate2D(
            latitude = minLatitude + (latitudeSpan / 2.0),
            longitude = centerLongitude,
        )
        return Triple(center, latitudeSpan, longitudeSpan)
    }

    private fun getBestCenter(longitudes: List<Double>): Pair<Double, Double> {
        // The empty case returns early, because the code below indexes sorted[0].
        if (longitudes.isEmpty()) return Pair(0.0, 180.0)

        // Kotlin's % keeps the sign of the dividend, so negative results are shifted by 360 to
        // bring every longitude into [0, 360).
        val sorted = longitudes.map { lon ->
            val normalized = lon % 360.0
            if (normalized < 0) normalized + 360.0 else normalized
        }.sorted()

        var maxGap = -1.0
        var gapStartIndex = 0

        // Finds the widest empty gap between neighbouring sorted longitudes; on a tie the first
        // gap wins, because the test is strictly greater.
        for (i in 0 until sorted.size - 1) {
            val gap = sorted[i + 1] - sorted[i]
            if (gap > maxGap) {
                maxGap = gap
                gapStartIndex = i
            }
        }

        // The wrap-around gap runs from the last longitude past 360 back to the first. With one
        // longitude it is 360, which gives a span of 0 and a center equal to that longitude.
        val edgeGap = sorted[0] + 360.0 - sorted[sorted.size - 1]
        if (edgeGap > maxGap) {
            maxGap = edgeGap
            gapStartIndex = sorted.size - 1
        }

        // The occupied arc is the circle minus the widest gap, and it starts at the first point
        // after that gap. Example: 170 and -170 become 170 and 190. The inner gap is 20 and the
        // edge gap is 340, so the span is 20, starting at 170.
        val span = 360.0 - maxGap
        val startIndex = (gapStartIndex + 1) % sorted.size

        // Continuing the example, 170 + 10 = 180. Shifting by 180 and taking the modulus gives 0,
        // and subtracting 180 gives -180.
        var calculatedCenter = sorted[startIndex] + (span / 2.0)
        calculatedCenter = (calculatedCenter + 180.0) % 360.0
        if (calculatedCenter < 0) calculatedCenter += 360.0
        calculatedCenter -= 180.0

        // -180 and 180 are the same meridian; the result is reported as 180, so the example above
        // ends at 180.
        if (calculatedCenter == -180.0) {
            calculatedCenter = 180.0
        }

        return Pair(calculatedCenter, span)
    }

    /**
     * Returns the snapshot height to use for the given longitude span.
     *
     * Spans up to 186 degrees (after accounting for horizontal padding) keep the full snapshot height; wider spans
     * shrink the height along a fitted curve, never below 960px.
     * @param longitudeSpan The calculated longitude span between tracks
     * @param snapshotSize the snapshot size in pixels
     * @param options provide field [Options.paddingDp] so the calculation accounts for any padding used in the map bounds
     * @param designBaselineWidthDp the design width in dp the padding is specified against
     */
    fun getBestFitHeightAndZoom(
        longitudeSpan: Double,
        snapshotSize: Size,
        options: Options,
        designBaselineWidthDp: Float,
    ): Float {
        val widthPx = snapshotSize.width.toDouble()
        val heightPx = snapshotSize.height.toDouble()

        // Padding is in design dp, so the snapshot width divided by the baseline width gives
        // pixels per dp.
        val pxPerDp = widthPx / designBaselineWidthDp
        val paddingXPx = (options.paddingDp.left * pxPerDp) + (options.paddingDp.right * pxPerDp)
        // max(1.0, …) keeps the divisor positive when the horizontal padding reaches or exceeds
        // the snapshot width.
        val effectiveWidthPx = max(1.0, widthPx - paddingXPx)
        // Widens the span by the share of the width lost to padding. Example: width 1080, baseline
        // 360, 16 dp per side gives 96 px of padding and 984 px left, so a 180° span becomes about
        // 197.6°.
        val effectiveLonSpan = longitudeSpan * (widthPx / effectiveWidthPx)

        if (effectiveLonSpan <= 186.0) return heightPx.toFloat()
        val a = -3983.945
        val c = 6278.608
        val e = 654.1574
        val f = 2.192545

        // Fitted curve, clamped between 960 and the full height. Continuing the example: 197.6 /
        // 654.1574 raised to 2.192545 is about 0.0725. Then 6278.608 / 1.0725 − 3983.945 is about
        // 1870, so a 1920 px snapshot gets 1870.
        val shrinkingHeight = (c / (1 + (effectiveLonSpan / e).pow(f))) + a
        return max(960.0, min(heightPx, shrinkingHeight)).toFloat()
    }

    fun getCameraOptions(
        center: LocationCoordinate2D,
        sizeInMeters: SizeInMeters,
        bearing: Double,
        /**
         * The pixel size of the generated map snapshot.
         */
        snapshotSize: Size,
        options: Options,
        designBaselineWidthDp: Float,
    ): CameraOptions {
        // Scale design dp to snapshot pixels, based on the snapshot width.
        val scale = (snapshotSize.width / designBaselineWidthDp).toDouble()
        // EdgeInsets holds the design padding converted to snapshot pixels, in top, left, bottom,
        // right order.
        val scaledPadding = EdgeInsets(
            options.paddingDp.top * scale,
            options.paddingDp.left * scale,
            options.paddingDp.bottom * scale,
            options.paddingDp.right * scale,
        )

        // Each side as a fraction of the snapshot height or width.
        val paddingRatio = Rect(
            top = scaledPadding.top / snapshotSize.height,
            left = scaledPadding.left / snapshotSize.width,
            bottom = scaledPadding.bottom / snapshotSize.height,
            right = scaledPadding.right / snapshotSize.width,
        )

        // The padding ratios are re-expressed relative to the inner, unpadded area. Example: top
        // 0.2 and bottom 0.1 leave 0.7, so top becomes about 0.286 and bottom about 0.143.
        val normalizedHeightScale = (1 - paddingRatio.top - paddingRatio.bottom)
        val normalizedWidthScale = (1 - paddingRatio.left - paddingRatio.right)
        val padding = Rect(
            top = paddingRatio.top / normalizedHeightScale,
            left = paddingRatio.left / normalizedWidthScale,
            bottom = paddingRatio.bottom / normalizedHeightScale,
            right = paddingRatio.right / normalizedWidthScale,
        )

        // Half the difference between opposite paddings, times the content size in meters. More
        // top padding gives a positive y, which moves the camera center north so the content sits
        // lower, inside the clear area; more right padding moves it east.
        val paddingOffset = XY(
            x = ((padding.right - padding.left) * sizeInMeters.width) / 2.0,
            y = ((padding.top - padding.bottom) * sizeInMeters.height) / 2.0,
        )

        val latToMeters = center.latitude.getMetersToDegreesForLonAtLat()
        val lonToMeters = center.longitude.getMetersToDegreesForLatAtLon()
        // The offset is measured on screen, so it is rotated by minus the bearing with a standard
        // 2D rotation before being added to map coordinates.
        val mapViewRotation = (-bearing).getDegreesToRadians()

        val rotatedOffset = XY(
            x = paddingOffset.x * cos(mapViewRotation) - paddingOffset.y * sin(mapViewRotation),
            y = paddingOffset.x * sin(mapViewRotation) + paddingOffset.y * cos(mapViewRotation),
        )

        // The meter offsets are multiplied by the two factors computed above and added to the
        // center's degrees.
        val adjustedCenter = (
            LocationCoordinate2D(
                latitude = center.latitude + (rotatedOffset.y * lonToMeters),
                longitude = center.longitude + (rotatedOffset.x * latToMeters),
            )
        ).normalized()

        // If the shifted latitude or longitude comes out NaN, only that axis falls back to the
        // unshifted center, with a warning log.
        var safeAdjustedCenter = adjustedCenter
        if (safeAdjustedCenter.latitude.isNaN()) {
            Timber.w("Calculated latitude beyond valid range: ${safeAdjustedCenter.latitude}")
            safeAdjustedCenter = LocationCoordinate2D(center.latitude, safeAdjustedCenter.longitude)
        }
        if (safeAdjustedCenter.longitude.isNaN()) {
            Timber.w("Calculated longitude beyond valid range: ${safeAdjustedCenter.longitude}")
            safeAdjustedCenter = LocationCoordinate2D(safeAdjustedCenter.latitude, center.longitude)
        }

        // Grows the content extent to the full snapshot. Example: 1000 m of content with left plus
        // right ratio 0.2 becomes 1250 m.
        val paddedWidth = sizeInMeters.width / (1 - paddingRatio.left - paddingRatio.right)
        val paddedHeight = sizeInMeters.height / (1 - paddingRatio.top - paddingRatio.bottom)
        val boundsHeightInDegrees = paddedHeight * lonToMeters
        val boundsWidthInDegrees = paddedWidth * latToMeters

        val topLeft = (
            LocationCoordinate2D(
                latitude = safeAdjustedCenter.latitude + (boundsHeightInDegrees / 2.0),
                longitude = safeAdjustedCenter.longitude - (boundsWidthInDegrees / 2.0),
            )
        ).normalized()

        val bottomRight = (
            LocationCoordinate2D(
                latitude = safeAdjustedCenter.latitude - (boundsHeightInDegrees / 2.0),
                longitude = safeAdjustedCenter.longitude + (boundsWidthInDegrees / 2.0),
            )
        ).normalized()

        // Projects the padded corners onto the zoom-20 world plane, where x grows eastward and y
        // grows southward.
        val mkTopLeft = topLeft.toMkMapPoint()
        val mkBottomRight = bottomRight.toMkMapPoint()

        val dx = abs(mkTopLeft.x - mkBottomRight.x)
        // A top-left x larger than the bottom-right x means the bounds cross the antimeridian. The
        // width then wraps: the rest of the world right of the left edge plus the part up to the
        // right edge.
        val width = if (mkTopLeft.x > mkBottomRight.x) {
            MK_WORLD_SIZE - mkTopLeft.x + mkBottomRight.x
        } else {
            dx
        }

        val height = abs(mkTopLeft.y - mkBottomRight.y)

        // Clamping to at least one world pixel keeps log2 finite when the bounds collapse to a
        // point.
        val clampW = max(width, 1.0)
        val clampH = max(height, 1.0)

        // Each zoom step halves the world pixel size. Example: bounds 1,048,576 world px wide in a
        // 1024 px snapshot give a ratio of 1024, so zoomW = 20 − 10 = 10. Taking the smaller of
        // the two zooms keeps both axes inside the snapshot.
        val zoomW = MK_MAX_ZOOM - log2(clampW / snapshotSize.width)
        val zoomH = MK_MAX_ZOOM - log2(clampH / snapshotSize.height)
        val calculatedMkZoom = min(zoomW, zoomH)

        // The zoom is clamped to the range 1 to 20, then lowered by pixelRatio zoom levels for the
        // rendering camera.
        val finalMkZoom = max(min(calculatedMkZoom, MK_MAX_ZOOM), 1.0)
        val renderingZoom = finalMkZoom - options.pixelRatio

        return CameraOptions.Builder()
            .center(safeAdjustedCenter.toMapboxLatLng())
            .zoom(renderingZoom)
            .bearing(bearing)
            .build()
    }

    /**
     * @return Top and bottom blur image heights as dimension pixels
     */
    fun computeBlurImages(
        resources: Resources,
        cardType: ShareCardType,
        size: Size,
        designBaselineWidthDp: Float,
    ): Pair<Int?, Int?> {
        // Blur heights in dp use the same width/baseline scale as the camera padding. Example: 120
        // dp, a 1080 px width and a 360 dp baseline give 360 px.
        val dpToPxScale = size.width / designBaselineWidthDp

        val topBlurDp = getTopBlurDp(cardType, resources)
        val topBlurHeightPx = if (topBlurDp != null) {
            (topBlurDp * dpToPxScale).toInt().coerceAtMost(size.height.toInt())
        } else {
            null
        }

        val bottomBlurDp = getBottomBlurDp(cardType, resources)
        val bottomBlurHeightPx = if (bottomBlurDp != null) {
            (bottomBlurDp * dpToPxScale).toInt().coerceAtMost(size.height.toInt())
        } else {
            null
        }

        // A strip that rounds to zero pixels is reported as null, so generateBitmap skips it.
        val finalTopBlurHeightPx = topBlurHeightPx?.takeIf { it > 0 }
        val finalBottomBlurHeightPx = bottomBlurHeightPx?.takeIf { it > 0 }
        return finalTopBlurHeightPx to finalBottomBlurHeightPx
    }

    fun generateBitmap(
        cardType: ShareCardType,
        mapBackgroundBitmap: Bitmap?,
        mapSnapshot: Bitmap,
        shareRootLayout: View,
        topBlurImageHeight: Int?,
        bottomBlurImageHeight: Int?,
    ): Bitmap {
        val resources = shareRootLayout.resources
        // The four map cards are padded to a 9:16 portrait only when the snapshot is shorter than
        // that. Example: a 1080x1870 snapshot needs 1920 px, so 25 px are added above and 25 px
        // below. The top band uses the ocean color and the bottom band the antarctica color.
        val workingMapSnapshot = when (cardType) {
            OVERVIEW_RUNS_LIFTS,
            DAY_RUNS_LIFTS,
            RESORT_PINS,
            RESORT_HEATMAP -> {
                val outW = mapSnapshot.width
                val outH = (mapSnapshot.width * 16f / 9f).toInt()

                val snapshotHeight = mapSnapshot.height
                if (outH > snapshotHeight) {
                    val extraHeight = outH - snapshotHeight
                    val topPad = extraHeight / 2
                    val bottomPad = extraHeight - topPad

                    val padded = createBitmap(outW, outH)
                    val canvas = Canvas(padded)

                    val samplerOcean = ResourcesCompat.getColor(resources, R.color.share_card_ocean, null)
                    val samplerAntarctica = ResourcesCompat.getColor(resources, R.color.share_card_antarctica, null)

                    val bgPaint = Paint()
                    if (topPad > 0) {
                        bgPaint.color = samplerOcean
                        canvas.drawRect(0f, 0f, outW.toFloat(), topPad.toFloat(), bgPaint)
                    }
                    // The snapshot goes between the two bands, so the original pixels end up
                    // vertically centered.
                    canvas.drawBitmap(mapSnapshot, 0f, topPad.toFloat(), null)
                    if (bottomPad > 0) {
                        bgPaint.color = samplerAntarctica
                        canvas.drawRect(
                            0f,
                            (topPad + snapshotHeight).toFloat(),
                            outW.toFloat(),
                            (topPad + snapshotHeight + bottomPad).toFloat(),
                            bgPaint
                        )
                    }
                    padded
                } else {
                    mapSnapshot
                }
            }

            TRANSPARENT_RUNS_LIFTS -> {
                // The transparent card uses the snapshot returned by withDropShadow, called with
                // black and 5f, and gets no 9:16 padding.
                mapSnapshot.withDropShadow(Color.BLACK, 5f)
            }

            FRIEND -> mapSnapshot
        }

        // Every share image is a fixed 1080x1920 canvas, whatever the snapshot size.
        val canvasWidth = 1080f
        val canvasHeight = 1920f
        val out = createBitmap(canvasWidth.toInt(), canvasHeight.toInt())
        val canvas = Canvas(out)

        // 1) Draw map background normally first
        mapBackgroundBitmap?.let {
            // The optional background fills the whole canvas by center-cropping, so letterbox
            // margins left by the fitted snapshot show the background.
            drawCenterCrop(canvas, it, canvasWidth.toInt(), canvasHeight.toInt())
        }

        // 2) On top of the background, scale & translate the snapshot (centered and fit)
        val scale = min(
            canvasWidth / workingMapSnapshot.width,
            canvasHeight / workingMapSnapshot.height
        )
        // The fit scale is the smaller of the two axis ratios, and the leftover space is split
        // evenly. Example: a 1080x1920 working snapshot gives scale 1 and no offset.
        val dx = (canvasWidth - workingMapSnapshot.width * scale) / 2f
        val dy = (canvasHeight - workingMapSnapshot.height * scale) / 2f

        canvas.withTranslation(dx, dy) {
            scale(scale, scale)
            drawBitmap(workingMapSnapshot, 0f, 0f, null)
        }

        // Strips are drawn with the same translation and scale as the snapshot, so they line up
        // with its top or bottom edge. The bottom strip's y is clamped at 0 when the strip would
        // be taller than the snapshot.
        fun drawGradientBlur(forTop: Boolean, blurDimension: Int?, color: Int ) {
            if (blurDimension != null) {
                val resource = createBlurOverlaySegment(
                    resources = resources,
                    source = workingMapSnapshot,
                    backgroundColorRes = color,
                    forTop = forTop,
                    contentSizePx = blurDimension
                )
                canvas.withTranslation(dx, dy) {
                    scale(scale, scale)
                    drawBitmap(
                        resource,
                        0f,
                        if (forTop) 0f else (workingMapSnapshot.height - blurDimension).toFloat().coerceAtLeast(0f),
                        null
                    )
                }
            }
        }

        drawGradientBlur(true, topBlurImageHeight, cardType.getBlurBackgroundColorRes())
        drawGradientBlur(false, bottomBlurImageHeight, cardType.getBlurBackgroundColorRes())


        // The root layout is drawn into its own canvas-sized bitmap, stretched on each axis from
        // its view size to 1080x1920. It is then drawn last, so the UI sits above the map and the
        // blur strips.
        val sidesTexture = createBitmap(canvasWidth.toInt(), canvasHeight.toInt())
        val sidesCanvas = Canvas(sidesTexture)

        val sx = canvasWidth / shareRootLayout.width.toFloat()
        val sy = canvasHeight / shareRootLayout.height.toFloat()

        sidesCanvas.withScale(sx, sy) {
            shareRootLayout.draw(sidesCanvas)
        }

        canvas.drawBitmap(sidesTexture, 0f, 0f, null)

        return out
    }

    /**
     * Draws a full-bleed “cover” crop of [src] into the rect [outW]x[outH] at (0,0).
     * Keeps aspect ratio by center-cropping overflow.
     */
    private fun drawCenterCrop(canvas: Canvas, src: Bitmap, outW: Int, outH: Int) {
        // Example: a 2000x1000 source into 1080x1920 has aspect 2 against 0.5625. cropW becomes
        // 562 and left becomes 719, so the source columns from 719 to 1281 fill the output.
        val inW = src.width
        val inH = src.height
        val outAspect = outW / outH.toFloat()
        val inAspect = inW / inH.toFloat()

        val srcRect: android.graphics.Rect = if (inAspect > outAspect) {
            // Source too wide → crop left/right
            val cropW = (inH * outAspect).toInt()
            val left = (inW - cropW) / 2
            android.graphics.Rect(left, 0, left + cropW, inH)
        } else {
            // Source too tall → crop top/bottom
            val cropH = (inW / outAspect).toInt()
            val top = (inH - cropH) / 2
            android.graphics.Rect(0, top, inW, top + cropH)
        }
        val dstRect = android.graphics.Rect(0, 0, outW, outH)
        canvas.drawBitmap(src, srcRect, dstRect, null)
    }
    /**
     * Create a gradient blur overlay sized to the content height
     * for a given side.
     * @param resources theming resources
     * @param source the bitmap we are snapshotting
     * @param backgroundColorRes the blur background color
     * @param forTop if this will generate the top overlap display
     * @param contentSizePx the size of this overlap alpha-blend display in physical dimension pixels, as computed by
     * [SnapshotHelper.computeBlurImages]
     */
    private fun createBlurOverlaySegment(
        resources: Resources,
        source: Bitmap,
        backgroundColorRes: Int,
        forTop: Boolean,
        contentSizePx: Int
    ): Bitmap {
        // A size of zero or less yields a blank 1x1 bitmap and skips all the work below.
        if (contentSizePx <= 0) return createBitmap(1, 1)

        // The strip is cut from the top or bottom of the source and never exceeds the source
        // height.
        val effectiveOverlayHeight = contentSizePx.coerceAtMost(source.height)
        val overlayWidth = source.width

        val overlaySourceSegment = Bitmap.createBitmap(
            source,
            0,
            if (forTop) 0 else (source.height - effectiveOverlayHeight).coerceAtLeast(0),
            overlayWidth,
            effectiveOverlayHeight
        )

        // The cut strip is blurred with radius 5 and copied onto a fresh bitmap, which then
        // receives the color gradient on top.
        val blurredOverlaySegment = Toolkit.blur(overlaySourceSegment, 5)
        val finalBlurOverlay = createBitmap(overlayWidth, effectiveOverlayHeight)
        val finalOverlayCanvas = Canvas(finalBlurOverlay)

        finalOverlayCanvas.drawBitmap(blurredOverlaySegment, 0f, 0f, null)

        val overlayGradientBaseColor = ResourcesCompat.getColor(resources, backgroundColorRes, null)
        val overlayTransparentStart = ColorUtils.setAlphaComponent(overlayGradientBaseColor, 0)
        // Alpha 204 is about 80% and 140 about 55% of the base color; the transparent stop keeps
        // the color but with alpha 0.
        val overlayMidAlpha = ColorUtils.setAlphaComponent(overlayGradientBaseColor, 204)
        val overlayEndAlpha = ColorUtils.setAlphaComponent(overlayGradientBaseColor, 140)

        val overlayGradientVertical = if (forTop) {
            // The top strip is solid color at the top edge, 80% at mid-height and clear at its
            // lower edge, so the header area fades into the map.
            LinearGradient(
                0f,
                0f,
                0f,
                effectiveOverlayHeight.toFloat(),
                intArrayOf(
                    overlayGradientBaseColor,
                    overlayMidAlpha, // harder fade at halfway point
                    overlayTransparentStart
                ),
                floatArrayOf(0f, .5f, 1f),
                Shader.TileMode.CLAMP,
            )
        }else{
            // The bottom gradient runs diagonally from the bottom-left corner toward a point 45%
            // across the top. It is most opaque at the lower left and clears toward the upper
            // right.
            LinearGradient(
                0f,
                effectiveOverlayHeight.toFloat(),
                overlayWidth * .45f,
                0f,
                intArrayOf(
                    overlayGradientBaseColor,
                    overlayEndAlpha,
                    overlayTransparentStart

                ),
                floatArrayOf(0f, 0.45f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        val overlayGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = overlayGradientVertical
        }

        finalOverlayCanvas.drawRect(
            0f,
            0f,
            overlayWidth.toFloat(),
            effectiveOverlayHeight.toFloat(),
            overlayGradientPaint
        )

        // Only the bottom strip gets an alpha mask. It is transparent at y 0 and, through CLAMP,
        // fully opaque from fadeH down. Example: a 300 px strip fades in over its first 36 px.
        if (!forTop) {
            // fade in over the top 12% of the segment
            val fadeH = (effectiveOverlayHeight * 0.12f)
            val fadeShader = LinearGradient(
                /* x0 = */ 0f,
                /* y0 = */ 0f,
                /* x1 = */ 0f,
                /* y1 = */ fadeH,
                /* colors = */ intArrayOf(
                    ColorUtils.setAlphaComponent(Color.BLACK, 0),
                    ColorUtils.setAlphaComponent(Color.BLACK, 255)
                ),
                /* positions = */ floatArrayOf(0f, 1f),
                /* tile = */ Shader.TileMode.CLAMP
            )
            val maskBmp = createBitmap(overlayWidth, effectiveOverlayHeight)
            val maskCanvas = Canvas(maskBmp)
            maskCanvas.drawRect(
                0f,
                0f,
                overlayWidth.toFloat(),
                effectiveOverlayHeight.toFloat(),
                Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = fadeShader })

            // Paint keeps only where mask is opaque
            val keepMask = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // DST_IN keeps the existing pixels scaled by the mask's alpha, so only the strip's
                // alpha changes and its colors stay as drawn.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
            // finalBlurOverlay currently holds blurred + body gradient; apply the mask to it
            finalOverlayCanvas.drawBitmap(maskBmp, 0f, 0f, keepMask)
            // The mask is only needed for this single draw, so its pixel memory is released right
            // away.
            maskBmp.recycle()
        }
        return finalBlurOverlay
    }

    /**
     * A point on the zoom-20 world plane, in world pixels.
     */
    private data class MKPoint(val x: Double, val y: Double)

    /**
     * Spherical Mercator: x maps longitude −180 to 0 and 180 to MK_WORLD_SIZE. y puts the equator
     * at half the world size and grows toward the south pole.
     */
    private fun LocationCoordinate2D.toMkMapPoint() = MKPoint(
        x = MK_WORLD_SIZE * ((this.longitude + 180) / 360),
        y = MK_WORLD_SIZE * (0.5 - (0.25 / Math.PI) * ln(
            (1 + sin(Math.PI * this.latitude / 180)) / (1 - sin(
                Math.PI * latitude / 180
            ))
        ))
    )

    fun generateShareBitmap(
        resources: Resources, screen: HighlightScreen
    ): Bitmap {
        /**
         * Fixed 1080x1920 output, matching generateBitmap.
         */
        val width = 1080
        val height = 1920

        val out = createBitmap(width,height)
        val canvas = Canvas(out)

        // Texture Background
        val textureDrawable = ResourcesCompat.getDrawable(resources, screen.backgroundTexture, null)
        /**
         * The texture is drawn only when the drawable resource resolves; nonShareBitmap is then
         * center-cropped over the whole canvas on top of it.
         */
        textureDrawable?.let {
            drawCenterCrop(canvas, it.toBitmap(),  width, height)
        }

        // LayoutBackground

        drawCenterCrop(
            canvas,
            screen.nonShareBitmap,
            width,
            height,
        )

        return out
    }

    // Renders the view scaled to a 1080x1920 bitmap
    fun generateHighlightBitmap(view: View):Bitmap{
        // The two scale factors are independent, so a view whose aspect is not 9:16 is stretched
        // to fill the bitmap rather than letterboxed.
        val sx = 1080.0f / view.width.toFloat()
        val sy = 1920.0f / view.height.toFloat()

        val out = createBitmap(1080, 1920 )
        val canvas = Canvas(out)

        canvas.scale( sx, sy)
        view.draw(canvas)

        return out
    }

    /**
     * Holds padding ratios, not pixels. Its name hides android.graphics.Rect inside this object,
     * which is why drawCenterCrop uses the fully qualified name.
     */
    private data class Rect(val top: Double, val left: Double, val bottom: Double, val right: Double)
    private data class XY(val x: Double, val y: Double)

}
