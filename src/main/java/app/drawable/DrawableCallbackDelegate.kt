package app.drawable

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * id 0 forwards invalidate, schedule and unschedule to a Drawable. Any other id only
 * invalidates a TextView and ignores scheduling requests.
 */
class DrawableCallbackDelegate(
    private val id: Int,
    private val target: Any,
) : Drawable.Callback {

    override fun invalidateDrawable(drawable: Drawable) {
        when (id) {
            0 -> (target as Drawable).invalidateSelf()
            else -> (target as TextView).invalidate()
        }
    }

    override fun scheduleDrawable(
        drawable: Drawable,
        what: Runnable,
        time: Long
    ) {
        when (id) {
            0 -> (target as Drawable).scheduleSelf(what, time)
        }
    }

    override fun unscheduleDrawable(
        drawable: Drawable,
        what: Runnable
    ) {
        when (id) {
            0 -> (target as Drawable).unscheduleSelf(what)
        }
    }
}
