/*
 * Converts latitude/longitude into Web Mercator world pixels and prepares bitmaps for portrait
 * share cards: a center crop onto a fixed 1080x1920 area, and a blurred, tinted strip cut from the
 * top or bottom edge of an image. It also turns dimension resources into dp paddings chosen per
 * ShareCardType. The methods hold no state and do not call one another. Each reads only its
 * arguments, resources and the constants declared here.
 */
package app.media

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import app.share.ui.ShareCardType
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.renderscript.Toolkit
import graphics.ColorHelper
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.sin

/**
 * Shared bitmap and map projection helpers.
 */
object MapImageUtils {

    /** Web Mercator world projection size in pixels (256 * 2^20). */
    val WORLD_SIZE_PX = Math.pow(2.0, 20.0) * 256.0

    const val NO_OFFSET = 0

    /**
     * Project a lat/lng coordinate into Web Mercator world pixel coordinates.
     */
    fun projectToWorld(latLng: LocationCoordinate2D): MapPoint {
        // Longitude maps linearly onto the width: -180 gives 0, 0 gives half of WORLD_SIZE_PX
        // (134217728), and 180 gives the full size.
        val x = (latLng.longitude + 180.0) / 360.0 * WORLD_SIZE_PX
        val sinLat = sin(latLng.latitude * PI / 180.0)
        // Mercator y grows southward. Latitude 0 gives sinLat 0 and ln(1) = 0, so y is half the
        // world size; northern latitudes give smaller y. At latitude ±90, sinLat is ±1 and the log
        // term becomes infinite.
        val y = (0.5 - ln((1.0 + sinLat) / (1.0 - sinLat)) / (4.0 * PI)) * WORLD_SIZE_PX
        return MapPoint(x, y)
    }

    /**
     * Draws [bmp] into [canvas] using center-crop scaling for a 9:16 portrait target.
     * Crops the source to the correct aspect ratio before scaling to fill the canvas.
     */
    fun drawCenterCrop(canvas: Canvas, bmp: Bitmap) {
        // The destination is always 1080x1920 (aspect 0.5625), whatever the canvas size, so the
        // crop is computed against that ratio.
        val targetAspect = 1080f / 1920f
        val srcW = bmp.width
        val srcH = bmp.height
        val srcAspect = srcW.toFloat() / srcH
        // A source wider than 9:16 keeps its full height and loses columns on both sides:
        // 1920x1080 gives cropW 607 and cropX 656. A narrower or equal source keeps its full
        // width: 1000x2000 gives cropH 1777 and cropY 111.
        val srcRect = if (srcAspect > targetAspect) {
            val cropW = (srcH * targetAspect).toInt()
            val cropX = (srcW - cropW) / 2
            Rect(cropX, 0, cropX + cropW, srcH)
        } else {
            val cropH = (srcW / targetAspect).toInt()
            val cropY = (srcH - cropH) / 2
            Rect(0, cropY, srcW, cropY + cropH)
        }
        // The cropped rectangle is scaled into the fixed 0..1080 x 0..1920 area with a null paint.
        canvas.drawBitmap(bmp, srcRect, Rect(0, 0, 1080, 1920), null)
    }

    /**
     * Blurs a [fadeHeightPx]-tall strip cut from the top or bottom of [source] and overlays
     * a fade gradient in the color [maskColorRes]. A bottom strip also fades in along its top edge.
     */
    fun applyFadeEdge(
        resources: Resources,
        source: Bitmap,
        maskColorRes: Int,
        stripAtTop: Boolean,
        fadeHeightPx: Int
    ): Bitmap {
        // A zero or negative height yields a new 1x1 bitmap instead of a strip, so a bitmap is
        // returned in every case.
        if (fadeHeightPx <= 0) return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // The strip can't be taller than the source: fadeHeightPx 500 on a 300 px tall source
        // gives a 300 px strip.
        val stripHeight = fadeHeightPx.coerceAtMost(source.height)
        val w = source.width

        // 1. Strip and Blur
        val y = if (stripAtTop) 0 else (source.height - stripHeight).coerceAtLeast(0)
        // For a bottom strip, y is source.height - stripHeight, so the strip ends on the last row;
        // it always spans the full width.
        val stripBitmap = Bitmap.createBitmap(source, 0, y, w, stripHeight)
        val blurredStrip = Toolkit.blur(stripBitmap)

        // 2. Prepare Canvas
        val result = Bitmap.createBitmap(w, stripHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(blurredStrip, 0f, 0f, null)

        val themeColor = resources.getColor(maskColorRes, null)
        // All three come from the one resource color, with alpha arguments 0, 0xCC and 0x8C.
        // solidColor is the end color at position 1 in both gradients.
        val solidColor = ColorHelper.withAlpha(themeColor, 0)
        val midColor = ColorHelper.withAlpha(themeColor, 0xCC)
        val transparentEdgeColor = ColorHelper.withAlpha(themeColor, 0x8C)

        // 3. Apply Theme-Matched Fade Gradient
        val gradient = if (stripAtTop) {
            // Heavier tint at top: solid -> highly tinted -> completely clear
            LinearGradient(
                0f, 0f, 0f, stripHeight.toFloat(),
                intArrayOf(themeColor, midColor, solidColor),
                floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
            )
        } else {
            // Diagonal from the bottom-left corner: solid tint -> lighter tint -> clear
            LinearGradient(
                0f, stripHeight.toFloat(), w * 0.45f, 0f,
                intArrayOf(themeColor, transparentEdgeColor, solidColor),
                floatArrayOf(0f, 0.45f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        // The gradient covers the whole strip, drawn over the blurred pixels, and CLAMP extends
        // the end colors past the gradient's ends. In the bottom case it runs from (0,
        // stripHeight) to (0.45·w, 0), e.g. to (486, 0) for w = 1080, so the bottom-left corner
        // gets the strongest tint.
        canvas.drawRect(0f, 0f, w.toFloat(), stripHeight.toFloat(), android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            shader = gradient
        })

        // 4. Secondary pass for a bottom strip:
        // mask the result so that it fades in from the strip's top edge.
        if (!stripAtTop) {
            // The mask has the strip's size so it lines up pixel for pixel with result.
            val secondaryMask = Bitmap.createBitmap(w, stripHeight, Bitmap.Config.ARGB_8888)
            val secondaryCanvas = Canvas(secondaryMask)

            // Fade over the top 12% of the strip
            val edgeWidth = stripHeight * 0.12f
            // Both are black and differ only in the alpha argument, 0 and 0xFF; only their alpha
            // matters in the DST_IN pass.
            val bottomClear = ColorHelper.withAlpha((0xFF000000).toInt(), 0)
            val bottomSolid = ColorHelper.withAlpha((0xFF000000).toInt(), 0xFF)

            // The gradient runs vertically from y = 0 to edgeWidth, and CLAMP keeps every row
            // below edgeWidth fully opaque. For example, a 200 px strip fades over its top 24 px
            // and is kept whole below.
            val bottomGradient = LinearGradient(
                0f, 0f, 0f, edgeWidth,
                intArrayOf(bottomClear, bottomSolid),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            secondaryCanvas.drawRect(0f, 0f, w.toFloat(), stripHeight.toFloat(), android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                shader = bottomGradient
            })

            // DST_IN keeps result's pixels scaled by the mask's alpha and ignores the mask's
            // color, so the top rows turn transparent.
            val maskPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }
            canvas.drawBitmap(secondaryMask, 0f, 0f, maskPaint)
            // The mask isn't needed once drawn, so its pixel memory is released at once.
            secondaryMask.recycle()
        }

        // The returned bitmap is w × stripHeight and holds only the strip, not the whole source.
        return result
    }

    /**
     * Returns four dp values per card type. The first and third are the values built as top and
     * bottom; the second and fourth get the same value in every branch.
     */
    fun pinSnapperFor(cardType: ShareCardType, resources: Resources): PaddingDp {
        // Each pixel size is divided by density to get dp: 48 px at density 3.0 gives 16 dp.
        // getDimensionPixelSize rounds, so results can differ slightly from the declared dp.
        val density = resources.displayMetrics.density
        val pinDimension = resources.getDimensionPixelSize(R.dimen.pinDimension) / density
        val shareDetailTall = resources.getDimensionPixelSize(R.dimen.shareDetailTall) / density
        val pinOffset = resources.getDimensionPixelSize(R.dimen.pinOffset) / density
        val topOffset = resources.getDimensionPixelSize(R.dimen.topOffset) / density

        // As an expression without else, this when must cover every ShareCardType; a new type
        // won't compile until it has a branch.
        return when (cardType) {
            ShareCardType.DAY_RUNS_LIFTS,
            ShareCardType.OVERVIEW_RUNS_LIFTS -> {
                val bottom = resources.getDimensionPixelSize(R.dimen.runsLiftsBottomPadding) / density
                PaddingDp(
                    if (cardType == ShareCardType.OVERVIEW_RUNS_LIFTS) {
                        // Overview cards leave room for the top offset, pin offset and a pin, like
                        // resort cards; day cards leave room only for a pin.
                        topOffset + pinOffset + pinDimension
                    } else {
                        pinDimension
                    },
                    pinDimension,
                    bottom,
                    pinDimension
                )
            }
            ShareCardType.RESORT_PINS,
            ShareCardType.RESORT_HEATMAP -> {
                val top = topOffset + pinOffset + pinDimension
                val bottom = resources.getDimensionPixelSize(R.dimen.resortBottomPadding) / density
                PaddingDp(
                    top,
                    shareDetailTall,
                    bottom,
                    shareDetailTall
                )
            }
            ShareCardType.TRANSPARENT_RUNS_LIFTS -> {
                val side = resources.getDimensionPixelSize(R.dimen.shareDetailGap) / density
                val bottom = resources.getDimensionPixelSize(R.dimen.transparentBottomPadding) / density
                PaddingDp(
                    shareDetailTall,
                    side,
                    bottom,
                    side
                )
            }
            // FRIEND has no padding, and passing it throws IllegalStateException.
            ShareCardType.FRIEND -> throw IllegalStateException("No pin snapper for FRIEND type")
        }
    }
}
