package app.recording3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives one friend's avatar for the notification: a loaded bitmap goes to the renderer's cache
 * and the notification is redrawn; either way the load is stamped as finished.
 */
class AvatarTarget(
    val renderer: RecordingWidgetRenderer,
    val url: String,
    width: Int,
    height: Int,
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        renderer.bitmapCache[url] = resource
        renderer.pendingLoads[url] = DemService(this, SystemClock.elapsedRealtime())
        renderer.handler.post { renderer.iconLoader() }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        renderer.pendingLoads[url] = DemService(this, SystemClock.elapsedRealtime())
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

/**
 * One avatar load of the notification renderer: its target, and when it finished (null while it
 * runs).
 */
class DemService(val target: AvatarTarget, val timestamp: Long? = null)
