/*
 * Counts finished image loads for several owners and runs a follow-up once an owner's loads are
 * done. Each branch casts owner, so its runtime type must match kind. Kind 0 decrements a
 * ResortsShareCardFragment's pendingCount. Kind 1 increments a SquareImageStackView's
 * loadedImageCount and compares it with visibleImageCount. Any other kind invokes owner as a
 * DeferredAction on every completion.
 */
package app.map.share

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.zalmetix.slopes.ui.widget.SquareImageStackView
import highlights.DeferredAction
import request.ImageRequestListener

// One listener type shared by several image loads; [kind] selects what [owner] is and how it reacts.
class ImageLoadListener(
    val owner: Any,
    val kind: Int
) : ImageRequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
    ) {
        when (kind) {
            0 -> {
                val fragment = owner as ResortsShareCardFragment
                // Only the completion that brings pendingCount to exactly zero calls
                // callSuperInvalidate, so earlier completions just count down.
                fragment.pendingCount--
                if (fragment.pendingCount == 0) {
                    ResortsShareCardFragment.callSuperInvalidate(fragment)
                }
            }
            1 -> {
                val stackView = owner as SquareImageStackView
                stackView.loadedImageCount++
                val loaded = stackView.loadedImageCount
                val expected = stackView.visibleImageCount
                // With 3 visible images, the third completion makes loaded 3, so 3 >= 3 and
                // onAllImagesLoaded runs. Any later completion passes the check again and runs it
                // again. With 0 visible images the callback never runs from here.
                if (loaded >= expected && expected > 0) {
                    val function = stackView.onAllImagesLoaded
                    if (function != null) {
                        function.invoke()
                    }
                }
            }
            else -> {
                (owner as DeferredAction).invoke()
            }
        }
    }

    /**
     * A cleared load takes the same path as a ready one, so cleared requests still advance the
     * owner's count.
     */
    override fun onLoadCleared(target: Target<Drawable>) {
        when (kind) {
            0 -> {
                val fragment = owner as ResortsShareCardFragment
                fragment.pendingCount--
                if (fragment.pendingCount == 0) {
                    ResortsShareCardFragment.callSuperInvalidate(fragment)
                }
            }
            1 -> {
                val stackView = owner as SquareImageStackView
                stackView.loadedImageCount++
                val loaded = stackView.loadedImageCount
                val expected = stackView.visibleImageCount
                if (loaded >= expected && expected > 0) {
                    val function = stackView.onAllImagesLoaded
                    if (function != null) {
                        function.invoke()
                    }
                }
            }
            else -> {
                (owner as DeferredAction).invoke()
            }
        }
    }
}
