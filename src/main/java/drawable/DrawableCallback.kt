/*
 * Relays drawable callbacks to a target picked by kind. Kind 0 casts the target to a Drawable and
 * forwards invalidate, schedule and unschedule to it. Any other kind casts it to a TextView,
 * redraws the view and ignores scheduling.
 */
package drawable

import android.graphics.drawable.Drawable
import android.widget.TextView

class DrawableCallback(
    private val target: Any,
    private val kind: Int,
) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            // A target whose type does not match its kind fails here with a ClassCastException.
            0 -> (target as Drawable).invalidateSelf()

            else -> (target as TextView).invalidate()
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (kind) {
            0 -> (target as Drawable).scheduleSelf(what, `when`)

            else -> Unit
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) { 0 -> (target as Drawable).unscheduleSelf(what)

            else -> Unit
        }
    }
}
