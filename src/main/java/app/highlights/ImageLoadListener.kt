/*
 * Counts finished Glide image loads toward a completion step. Both the failure and success
 * callbacks run identical bodies, so a failed image counts as done. The kind decides what the
 * target is: a plain callback, a PendingLoads card counted down until invalidate, or a
 * SquareImageStackView counted up toward its displayed count. Both callbacks return false, so
 * Glide still performs its default handling.
 */
package app.highlights

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalmetix.slopes.ui.widget.SquareImageStackView

/** Image-load listener; the captured target runs the same completion step whether a load succeeds or fails. */
class ImageLoadListener(@JvmField val kind: Int, @JvmField val target: Any) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        when (kind) {
            0 -> (this.target as () -> Unit)()
            1 -> {
                val card = this.target as PendingLoads
                // This counts down. A card starting at 3 invalidates on its third finished load,
                // whether that load failed or succeeded.
                card.loadState--
                if (card.loadState == 0) card.invalidate()
            }

            else -> {
                val card = this.target as SquareImageStackView
                // Fires once loadedCount reaches displayedCount, for example on the third of three
                // loads. A displayedCount of 0 never fires.
                card.loadedCount++
                if (card.loadedCount >= card.displayedCount && card.displayedCount > 0) {
                    card.onAllImagesLoaded?.invoke()
                }
            }
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        when (kind) {
            0 -> (this.target as () -> Unit)()
            1 -> {
                val card = this.target as PendingLoads
                card.loadState--
                if (card.loadState == 0) card.invalidate()
            }

            else -> {
                val stack = this.target as SquareImageStackView
                stack.loadedCount++
                if (stack.loadedCount >= stack.displayedCount && stack.displayedCount > 0) {
                    stack.onAllImagesLoaded?.invoke()
                }
            }
        }
        return false
    }
}

/** A share card counting the images it still waits for (ResortsShareCardFragment): kind 1's target. */
interface PendingLoads {
    var loadState: Int
    fun invalidate()
}
