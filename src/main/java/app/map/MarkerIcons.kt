/*
 * Builds marker bitmaps for map annotations and caches them by object id, style class and image
 * URL. loadMarkerBitmap first checks bitmapCache. It may then draw a provisional marker from the
 * fallback drawable. After that it either loads the real image with Glide or inflates a default
 * marker when objectId is empty, and passes the result to a MarkerBitmapCallback. createMarkerView
 * lays out a marker view at a fixed square size off-screen so it can be drawn to a bitmap, while
 * bindImage fills a marker view that already exists. Because this is an object, both fields are
 * shared across the whole process.
 */
package app.map

import librarymembers.*
import com.zalmetix.slopes.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.cancel.TwoArgFunction
import app.geo.HealthDataUtils
import app.slopes.util.SlopesUtils
import app.stats2.ImageSource2
import cache.ImageLoaderTag
import com.bumptech.glide.Glide
import com.zalmetix.slopes.location.LocationCoordinate2D
import errors.InvalidSourceException
import images.ImageRequestOptions
import java.util.LinkedHashMap

object MarkerIcons {

    /**
     * The size is an eighth of the max heap counted in kilobytes. For example, a 256 MB heap gives
     * 262144 / 8 = 32768.
     */
    @JvmField
    val bitmapCache = ImageLoaderTag(
        ((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8), 1
    )

    /**
     * Holds the most recently requested location for each cache key, in insertion order. It is
     * written on every load that misses the cache or is forced.
     */
    @JvmField
    val lastLocations = LinkedHashMap<String, LocationCoordinate2D>()

    // ── Bind image into a marker view's ImageViews ────────────────────────────

    fun bindImage(view: View, url: String?, topRes: Int, bottomRes: Int, options: ImageRequestOptions) {
        // The image is requested square at the header font size and centre-cropped, with options
        // used as both placeholder and error image. The main icon view must exist, because the !!
        // throws otherwise, but the two corner images are optional.
        val size = view.resources.getDimensionPixelSize(R.dimen.font_size_header)
        val request = Glide.with(view.context)
            .load(url)
            .override(size, size)
            .centerCrop()
            .placeholder(options)
            .error(options)
        request.into(view.findViewById<ImageView>(R.id.imageMarkerIcon)!!)
        view.findViewById<ImageView?>(R.id.imageMarkerLowerRight)?.setImageResource(topRes)
        view.findViewById<ImageView?>(R.id.imageMarkerUpperLeft)?.setImageResource(bottomRes)
    }

    // ── Load / cache marker bitmap ────────────────────────────────────────────

    fun loadMarkerBitmap(
        context: Context,
        objectId: String,
        stats: ImageSource2,
        style: SlopesUtils,
        location: LocationCoordinate2D,
        topRes: Int,
        bottomRes: Int,
        options: ImageRequestOptions,
        forceRefresh: Boolean,
        callback: TwoArgFunction
    ) {
        val styleName = style.javaClass.simpleName
        // For example, objectId "a1" with a RecordState style and no URL gives "a1-RecordState-".
        // Two styles of the same class share entries.
        val cacheKey = "$objectId-$styleName-${stats.url.orEmpty()}"

        var bitmap: Bitmap? = bitmapCache.get(cacheKey)
        // A cached bitmap ends the call here unless forceRefresh is set. When it is set, the
        // cached bitmap is still delivered below before the reload.
        if (!forceRefresh && bitmap != null) {
            callback(bitmap, location)
            return
        }

        // The location is recorded here because the MarkerBitmapCallback built below is given the
        // cache key but not the location.
        lastLocations.put(cacheKey, location)

        if (bitmap == null) {
            // With nothing cached, a provisional marker is drawn from the fallback drawable so the
            // caller gets an image at once. This is skipped for an empty objectId, because the
            // default marker is produced synchronously below.
            val options2 = if (objectId.isNotEmpty()) options else null
            bitmap = options2?.let {
                HealthDataUtils.drawToBitmap2(
                    createMarkerView(context, style, it, topRes, bottomRes)
                )
            }
        }

        // The callback can therefore fire twice for one call: once now with the cached or
        // provisional bitmap, and again when the loaded image arrives.
        bitmap?.let { callback(it, location) }

        val bitmapCallback = MarkerBitmapCallback(
            cacheKey, context, style, topRes, bottomRes, callback
        )

        if (objectId.isEmpty()) {
            // An UNSPECIFIED spec lets the default marker take its natural wrap-content size
            // before it is laid out and drawn.
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val view = LayoutInflater.from(context).inflate(R.layout.marker_default, null)!!.apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                measure(measureSpec, measureSpec)
                layout(0, 0, measuredWidth, measuredHeight)
            }
            val result = HealthDataUtils.drawToBitmap2(view)
            val drawable = BitmapDrawable(context.resources, result)
            bitmapCallback(drawable, true)
        } else {
            val size = context.resources.getDimensionPixelSize(R.dimen.font_size_header)
            // The icon is loaded as a Drawable at the same square size, falling back to options on
            // error. MarkerIconTarget passes the result to the same bitmapCallback.
            val request = Glide.with(context)
                .`as`(Drawable::class.java)
                .load(stats.url)
                .override(size, size)
                .centerCrop()
                .error(options)
            request.into(MarkerIconTarget(bitmapCallback))
        }
    }

    // ── Create marker view ────────────────────────────────────────────────────

    @JvmStatic
    fun createMarkerView(
        context: Context,
        style: SlopesUtils,
        drawable: Drawable,
        topRes: Int,
        bottomRes: Int
    ): View {
        // FlingAction styles use the wide size dimension and all others use the standard size.
        // Either way, the view is square.
        val isFling = style is FlingAction
        val sizePx = if (isFling) {
            context.resources.getDimensionPixelSize(R.dimen.map_marker_wide)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.map_marker_size)
        }

        val measureSpec = View.MeasureSpec.makeMeasureSpec(sizePx, View.MeasureSpec.EXACTLY)

        // DefaultStyle is tested first. Any style outside these three types throws
        // InvalidSourceException, so callers must pass one of them.
        val layoutRes = when {
            style is DefaultStyle -> R.layout.marker_group_skiers
            isFling -> R.layout.marker_photo_contact_card
            style is RecordState -> R.layout.marker_photo_thumbnail
            else -> throw InvalidSourceException(15)
        }

        // Measuring with an EXACTLY spec and laying out at the origin gives the detached view real
        // bounds, which it needs before it can be drawn to a bitmap.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)!!.apply {
            layoutParams = FrameLayout.LayoutParams(sizePx, sizePx)
            findViewById<ImageView?>(R.id.imageMarkerIcon)?.setImageDrawable(drawable)
            findViewById<ImageView?>(R.id.imageMarkerLowerRight)?.setImageResource(topRes)
            findViewById<ImageView?>(R.id.imageMarkerUpperLeft)?.setImageResource(bottomRes)
            measure(measureSpec, measureSpec)
            layout(0, 0, measuredWidth, measuredHeight)
        }

        return view
    }
}
