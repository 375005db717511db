/*
 * Builds the RemoteViews for the recording notification from a RecordingNotificationModel, using
 * the compact or expanded layout. It tints the equipment icon by pause state and sets the stats
 * and elapsed text. It then fills up to three avatar slots from the current activity's friends. A
 * cached bitmap is shown when one exists; otherwise an initials placeholder is drawn while a Glide
 * load is started and tracked in pendingLoads. Only the expanded layout also paints fullTimeline
 * as a rounded bar whose segments are proportional to span seconds.
 */
package app.recording3

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.EquipmentType

class RecordingWidgetRenderer(
    val application: Application,
    val iconLoader: () -> Unit,
) {
    companion object {
        /**
         * Three avatar slots in display order; friends beyond the third are never shown.
         */
        val statImageIds = listOf(R.id.recording_widget_image_stat1, R.id.recording_widget_image_stat2, R.id.recording_widget_image_stat3)
    }

    /**
     * Loaded avatars keyed by URL; a hit uses that bitmap directly and starts no load.
     */
    val bitmapCache = LinkedHashMap<String, Bitmap>()
    /**
     * One entry per URL holding the Glide target; while its timestamp is null the load counts as
     * in flight and is never restarted.
     */
    val pendingLoads = LinkedHashMap<String, DemService>()
    val handler = Handler(Looper.getMainLooper())
    /**
     * Used both as the Glide override size and the placeholder size, so either bitmap fills a slot
     * with the same dimensions.
     */
    val avatarSize = application.resources.getDimensionPixelSize(R.dimen.avatar_size_stat)

    fun buildRemoteViews(model: RecordingNotificationModel, statsText: String, elapsed: String?, expanded: Boolean): RemoteViews {
        val timeline = model.fullTimeline
        val currentActivity = model.friends
        val paused = model.isPaused
        val layout = if (expanded) R.layout.recording_widget_expanded else R.layout.recording_widget_compact
        val rv = RemoteViews(application.packageName, layout)

        // Any equipment other than SNOWBOARD gets the ski icon; the tint is saros while paused and
        // olympic otherwise.
        rv.setImageViewResource(R.id.recording_widget_equipment, if (model.equipment == EquipmentType.SNOWBOARD) R.drawable.ic_snowboard else R.drawable.ic_ski)
        rv.setInt(R.id.recording_widget_equipment, "setColorFilter",
            application.getColor(if (paused) R.color.saros else R.color.olympic))
        rv.setViewVisibility(R.id.recording_widget_pause_icon, if (paused) android.view.View.VISIBLE else android.view.View.GONE)
        rv.setTextViewText(R.id.recording_widget_stats, statsText)
        rv.setTextViewText(R.id.recording_widget_history, elapsed)
        // A new RemoteViews is built on every call, so this colour never carries over to a later
        // model that is not Activity4.
        if (currentActivity == Activity4) rv.setTextColor(R.id.recording_widget_history, application.getColor(R.color.tertiary))

        // When the current activity is not a ContourLine, the list is empty and all three slots
        // are hidden.
        val friends = (currentActivity as? ContourLine)?.friends ?: emptyList()
        statImageIds.forEachIndexed { i, viewId ->
            val friend = friends.getOrNull(i)
            rv.setViewVisibility(viewId, if (friend != null) android.view.View.VISIBLE else android.view.View.GONE)
            if (friend == null) return@forEachIndexed
            val url = friend.avatarUrl
            val initials = friend.initials
            // Without a URL the slot always shows initials and no load is ever started.
            val bitmap = if (url == null) {
                createAvatarBitmap(initials)
            } else {
                // getOrElse does not store the placeholder, so every miss redraws it and checks
                // pendingLoads again.
                bitmapCache.getOrElse(url) {
                    val existing = pendingLoads[url]
                    // Start a load when none is pending, or retry one that finished at least two minutes ago.
                    val needsLoad = existing == null || (existing.timestamp != null && SystemClock.elapsedRealtime() - existing.timestamp >= 120_000)
                    // For example, a timestamp of 10 000 ms and an elapsedRealtime of 130 000 ms
                    // differ by exactly 120 000, so the load restarts.
                    if (needsLoad) {
                        // Cancels the earlier request on its target before pendingLoads is pointed
                        // at a new one.
                        if (existing != null) Glide.with(application).clear(existing.target)
                        // Requests a square, circle-cropped bitmap of avatarSize, delivered to an
                        // AvatarTarget that is given this renderer and the URL.
                        val t = Glide.with(application).asBitmap().load(url).override(avatarSize, avatarSize).circleCrop().let { request ->
                            val target = AvatarTarget(this, url, avatarSize, avatarSize)
                            request.into(target)
                            DemService(target)
                        }
                        pendingLoads[url] = t
                    }
                    // The placeholder is shown even while a load is pending.
                    createAvatarBitmap(initials)
                }
            }
            rv.setImageViewBitmap(viewId, bitmap)
        }

        if (expanded) {
            // The timeline image is hidden when fullTimeline is empty; the compact layout never
            // touches it.
            rv.setViewVisibility(R.id.recording_widget_timeline_image, if (timeline.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE)
            if (timeline.isNotEmpty()) {
                val w = application.resources.getDimensionPixelSize(R.dimen.recording_notification_width)
                val h = application.resources.getDimensionPixelSize(R.dimen.recording_notification_timeline_height)
                // Night bits come from the system configuration rather than the application's, so
                // timeline colours follow the device's current night mode.
                val nightMode = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                val dayContext = application.resources.configuration.let { base ->
                    val c = Configuration(base)
                    // Clears the application's night bits, then ORs in the system's, leaving every
                    // other uiMode bit unchanged.
                    c.uiMode = (c.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or nightMode
                    application.createConfigurationContext(c)
                }
                // At least 1 so that a timeline whose spans are all zero seconds never divides by
                // zero.
                val total = timeline.sumOf { it.seconds }.coerceAtLeast(1).toFloat()
                // Half the height makes both ends of the bar fully round.
                val radius = h / 2f
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
                // Clipping before any drawing rounds the ends of both the background and the
                // painted spans.
                canvas.clipPath(Path().apply { addRoundRect(bounds, radius, radius, Path.Direction.CW) })
                // The galaxy background is what shows through the unpainted track and earlier
                // spans.
                canvas.drawRect(bounds, Paint().apply { color = dayContext.getColor(R.color.galaxy) })
                var x = 0f
                val fill = Paint(Paint.ANTI_ALIAS_FLAG)
                // Track and earlier spans stay unpainted; painted spans are at least one pixel wide.
                timeline.forEach { span ->
                    val spanWidth = w * span.seconds / total
                    val colourRes = when (span.kind) {
                        MultipleResults.RUN -> R.color.tertiary
                        MultipleResults.LIFT -> R.color.lift
                        MultipleResults.TRACK, MultipleResults.EARLIER -> null
                    }
                    colourRes?.let { res ->
                        fill.color = dayContext.getColor(res)
                        canvas.drawRect(x, 0f, x + spanWidth.coerceAtLeast(1f), h.toFloat(), fill)
                    }
                    // x advances by the unwidened width, so later spans keep their proportional
                    // positions; with w 300 and total 3600, a 600 s span moves x by 50 px.
                    x += spanWidth
                }
                rv.setImageViewBitmap(R.id.recording_widget_timeline_image, bitmap)
            }
        }
        return rv
    }

    /**
     * Draws a saros circle filling an avatarSize square, with at most the first two characters of
     * initials centred in white at 45 percent of the size; empty initials give a plain circle.
     */
    fun createAvatarBitmap(initials: String): Bitmap {
        val size = avatarSize
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = application.getColor(R.color.saros) })
        // Baseline is the centre minus half of descent plus ascent; with ascent -40 and descent 10
        // the offset is -15, so the baseline sits 15 px below the centre.
        canvas.drawText(
            initials.take(2),
            radius, radius - (Paint(Paint.ANTI_ALIAS_FLAG).apply { color = application.getColor(android.R.color.white); textSize = size * 0.45f; textAlign = Paint.Align.CENTER }.let { it.descent() + it.ascent() } / 2f),
            Paint(Paint.ANTI_ALIAS_FLAG).apply { color = application.getColor(android.R.color.white); textSize = size * 0.45f; textAlign = Paint.Align.CENTER },
        )
        return bitmap
    }
}
