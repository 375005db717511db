/*
 * Wraps one of several small UI actions as a Runnable so it can be posted and run later. The kind
 * given at construction picks the branch in run, and that branch casts item to the type it needs.
 * A kind with no branch makes run throw IllegalArgumentException, and an item of the wrong type
 * fails its cast.
 */
package app.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.merch.MerchManager
import app.profile.ResortSearchPresenter
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.google.android.material.carousel.CarouselLayoutManager

class DispatchRunnable(@JvmField val kind: Int, @JvmField val item: Any?) : Runnable {

    override fun run() {
        when (kind) {
            14 -> {
                // The merch manager's first, unforced refresh, after its constructor returned.
                (this.item as MerchManager).refresh(false)
            }

            15 -> {
                // Re-setting the alignment makes the carousel work out its keylines again for the
                // new size.
                (this.item as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }
            }

            16 -> {
                val host = (this.item as ResortSearchPresenter).host
                val view = host?.getBottomSheet()
                if (view != null) {
                    // Animates the sheet from its current alpha up to fully opaque. Nothing
                    // happens if the presenter has no host or the host has no sheet.
                    ObjectAnimator.ofFloat(view, "alpha", 1.0f).start()
                }
            }

            17 -> {
                val strip = (this.item as RecyclerView?)!!
                val max2 = strip.computeHorizontalScrollRange()
                // Scrolls by the whole horizontal scroll range toward the start edge. For example,
                // a range of 1200 gives scrollBy(-1200, 0) left to right and scrollBy(1200, 0)
                // right to left.
                strip.scrollBy(
                    if (strip.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) -max2 else max2, 0
                )
            }

            18 -> {
                val resortSearchBottomSheetView = this.item as ResortSearchBottomSheetView
                resortSearchBottomSheetView.searchEditText.requestFocus()
            }

            23 -> {
                // This callback can never complete normally.
                throw NullPointerException()
            }
            else -> throw IllegalArgumentException("DispatchRunnable has no kind $kind")
        }
    }
}
