/*
 * Produces map-based bitmaps and layout numbers for share cards. createFadedBitmap crops a strip
 * of a map image, blurs it and lays a color gradient over it. drawCenterCropped fills a fixed 1080
 * by 1920 canvas without distortion. getPinSnapper turns pin and rectangle dimension resources
 * into density-independent values for each card type, and toWorldPoint projects a coordinate onto
 * a square world WORLD_SIZE units wide. The methods keep no state and do not call one another, so
 * they can be used in any order.
 */
package app.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import app.sharecard.CardType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.renderscript.Toolkit
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

object MapImageUtils {
    fun createFadedBitmap(
        resources: Resources,
        original: Bitmap,
        gradientColorRes: Int,
        isFullShade: Boolean,
        height: Int,
    ): Bitmap {
        // A non-positive height returns a blank 1 by 1 bitmap, because Bitmap.createBitmap would
        // reject an empty strip.
        if (height <= 0) {
            return createBitmap(1, 1, ARGB_8888)
        }

        // Height is clamped to the source so the strip never runs past it.
        val actualHeight = height.coerceAtMost(original.height)
        val width = original.width
        // Without full shade the bottom strip is taken: a source 1000 pixels tall with height 300
        // gives startY 700, so rows 700 to 999. Full shade takes rows 0 to 299.
        val startY = if (isFullShade || original.height - actualHeight < 0) 0 else original.height - actualHeight

        val postMapImage = Bitmap.createBitmap(original, 0, startY, width, actualHeight)
        // Blurs the cropped strip with the Toolkit's default settings; the blurred image becomes
        // the base layer of result.
        val gaussianBlurImage = Toolkit.blur(postMapImage)

        val result = createBitmap(width, actualHeight, ARGB_8888)
        val resultCanvas = Canvas(result)

        resultCanvas.drawBitmap(gaussianBlurImage, 0f, 0f, null)

        val white = ResourcesCompat.getColor(resources, gradientColorRes, null)

        // Create alpha versions of the gradient color
        val white0 = ColorUtils.setAlphaComponent(white, 0)
        // Alpha 204 and 140 are 80 and 55 percent of 255, which matches the value names.
        val white80 = ColorUtils.setAlphaComponent(white, 204)
        val white55 = ColorUtils.setAlphaComponent(white, 140)

        val gradientWidth = width.toFloat()
        val gradientHeight = actualHeight.toFloat()

        // Full-shade gradient: solid color at the top, 80 percent at mid-height and transparent at
        // the bottom. CLAMP holds the end colors beyond the gradient line.
        val verticalGradient = LinearGradient(
            0f, 0f,
            0f, gradientHeight,
            intArrayOf(white, white80, white0),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )

        // Runs from the bottom-left corner to 45 percent of the width along the top edge, so a
        // width of 1000 ends at (450, 0). Past that point CLAMP keeps the overlay transparent.
        val diagonalGradient = LinearGradient(
            0f, gradientHeight,
            gradientWidth * 0.45f, 0f,
            intArrayOf(white, white55, white0),
            floatArrayOf(0f, 0.45f, 1f),
            Shader.TileMode.CLAMP
        )

        val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = if (isFullShade) verticalGradient else diagonalGradient
        }
        resultCanvas.drawRect(0f, 0f, gradientWidth, gradientHeight, gradientPaint)

        if (!isFullShade) {
            val xBitmap = createBitmap(width, actualHeight, ARGB_8888)
            val xCanvas = Canvas(xBitmap)

            val black0 = ColorUtils.setAlphaComponent(Color.BLACK, 0)
            val blackFull = ColorUtils.setAlphaComponent(Color.BLACK, 255)
            // The mask fades from transparent at the top to opaque at 12 percent of the height,
            // which is 36 pixels for a 300-pixel strip, and CLAMP keeps it opaque below that.
            val bottomFade = actualHeight * 0.12f

            val xGradient = LinearGradient(
                0f, 0f, 0f, bottomFade, intArrayOf(black0, blackFull), floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            val xGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = xGradient
            }

            xCanvas.drawRect(0f, 0f, gradientWidth, gradientHeight, xGradientPaint)
            // DST_IN scales each result pixel by the mask's alpha. The top edge therefore fades
            // out and everything below bottomFade is left unchanged.
            resultCanvas.drawBitmap(
                xBitmap, 0f, 0f,
                Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
            )
            // Only the temporary mask is recycled here; result is returned and belongs to the
            // caller.
            xBitmap.recycle()
        }

        return result
    }

    /**
     * Draw the [bitmap] center-cropped to fill the canvas width and height. The [canvas] is assumed to be
     * 1080 by 1920 pixels.
     */
    fun drawCenterCropped(canvas: Canvas, bitmap: Bitmap) {
        val sourceWidth = bitmap.width
        val sourceHeight = bitmap.height
        // 1080/1920 is 0.5625. The source rectangle is the largest centered region with that
        // ratio.
        val targetAspectRatio = 1080.toFloat() / 1920

        // Calculate how to fill the canvas
        val sourceRect = if (sourceWidth.toFloat() / sourceHeight > targetAspectRatio) {
            // Image is wider than target, crop left/right
            val scaledWidth = (sourceHeight * targetAspectRatio).toInt()
            // Example: a 2000 by 1000 source (ratio 2) gives scaledWidth 562 and left 719, so
            // columns 719 to 1280 are kept.
            val left = (sourceWidth - scaledWidth) / 2
            Rect(left, 0, left + scaledWidth, sourceHeight)
        } else {
            // Image is taller than target, crop top/bottom
            val scaledHeight = (sourceWidth / targetAspectRatio).toInt()
            // Example: a 1000 by 2000 source (ratio 0.5) gives scaledHeight 1777 and top 111, so
            // rows 111 to 1887 are kept.
            val top = (sourceHeight - scaledHeight) / 2
            Rect(0, top, sourceWidth, top + scaledHeight)
        }
        // The crop is scaled into the fixed 1080 by 1920 destination, whatever the canvas's real
        // size is.
        canvas.drawBitmap(
            bitmap,
            sourceRect,
            Rect(0, 0, 1080, 1920),
            null
        )
    }

    fun getPinSnapper(cardType: CardType, resources: Resources): DeepLinkRoute {
        // Each dimension is read in pixels and divided by density, giving density-independent
        // units: 48 pixels at density 3 becomes 16.
        val density = resources.displayMetrics.density
        val imageHeight = resources.getDimensionPixelSize(R.dimen.map_pin_width) / density
        val halfHeight = resources.getDimensionPixelSize(R.dimen.map_half_pin_height) / density
        val pinHeight = resources.getDimensionPixelSize(R.dimen.map_pin_empty_marker_height) / density
        val labelHeight = resources.getDimensionPixelSize(R.dimen.map_pin_label_height) / density
        // Because this when is an expression, it must cover every CardType. Each branch passes its
        // four values to DeepLinkRoute in the order shown.
        return when (cardType) {
            CardType.RESORT_PINS, CardType.RESORT_HEATMAP -> {
                val totalPinHeight = labelHeight + pinHeight + imageHeight
                val targetRect = resources.getDimensionPixelSize(R.dimen.resort_rect_width) / density
                DeepLinkRoute(totalPinHeight, halfHeight, targetRect, halfHeight)
            }

            CardType.DAY_RUNS_LIFTS, CardType.OVERVIEW_RUNS_LIFTS -> {
                val imageRect = resources.getDimensionPixelSize(R.dimen.daily_stats_rect_width) / density
                // OVERVIEW_RUNS_LIFTS stacks the label, empty-marker and image heights as its
                // first value, as the resort cards do; DAY_RUNS_LIFTS uses the image height alone.
                val topOffset = if (cardType == CardType.OVERVIEW_RUNS_LIFTS) {
                    labelHeight + pinHeight + imageHeight
                } else {
                    imageHeight
                }
                DeepLinkRoute(topOffset, imageHeight, imageRect, imageHeight)
            }

            CardType.TRANSPARENT_RUNS_LIFTS -> {
                val topOffset = resources.getDimensionPixelSize(R.dimen.mapbox_size_0p75) / density
                val rectangleHeight = resources.getDimensionPixelSize(R.dimen.mapbox_size_0p625) / density
                DeepLinkRoute(halfHeight, topOffset, rectangleHeight, topOffset)
            }

            // FRIEND has no values here, and error throws IllegalStateException, so callers must
            // not pass this type.
            CardType.FRIEND -> error("No pin snapper for FRIEND type")
        }
    }

    /**
     * Spherical Mercator: x maps longitude -180..180 to 0..1, and y maps latitude to 0..1 with
     * north toward 0. Both are then scaled by WORLD_SIZE. Longitude 0 and latitude 0 give 0.5 on
     * each axis, which is 134217728 units; y grows without bound toward the poles.
     */
    fun toWorldPoint(coordinate: LocationCoordinate2D): RangeMapper {
        val x = (coordinate.longitude + 180.0) / 360.0
        val sinLatitude = sin(coordinate.latitude * Math.PI / 180.0)
        val y = 0.5 - ln((1.0 + sinLatitude) / (1.0 - sinLatitude)) * 0.25 / Math.PI
        return RangeMapper(x * WORLD_SIZE, y * WORLD_SIZE)
    }

    /**
     * 256 times 2^20, which is 268435456 units per side.
     */
    val WORLD_SIZE = 2.0.pow(20.0) * 256.0
}
