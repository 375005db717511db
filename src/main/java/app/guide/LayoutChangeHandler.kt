/*
 * Dispatches view layout-change callbacks to one of several handlers, chosen by the integer kind
 * given at construction. The target passed alongside kind is cast to the type that kind expects,
 * so pairing a kind with the wrong target type fails with a ClassCastException on the first
 * layout. Some kinds react on every layout pass, while others compare the new bounds with the old
 * ones and act only when width or height changed. Kinds with no branch, such as 2, throw
 * IllegalArgumentException.
 */
package app.guide

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.animation.DispatchRunnable
import app.map3.MapHostPresenter
import app.premium.RefreshAction
import com.google.android.material.carousel.CarouselLayoutManager
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment

class LayoutChangeHandler(val kind: Int, val target: Any) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            1 -> {
                val fragment = this.target as GarvaTecFragment
                fragment.updateBottomInset()
            }
            3 -> {
                val binding = this.target as FragmentCompareRunMapBinding
                val height = bottom - top
                // Skips zero heights and heights the card already has, so an unchanged layout does
                // not trigger another layout request; for example, with top 100 and bottom 400,
                // the card is set to 300 only if it is not already 300.
                if (height > 0 && binding.mapCard.layoutParams.height != height) {
                    binding.mapCard.updateLayoutParams<ViewGroup.LayoutParams> {
                        this.height = height
                    }
                }
            }
            4 -> {
                val fragment = target as TimelineFragment
                val oldController = fragment.getMapController()
                // Does nothing until the fragment has a map controller.
                if (oldController != null) {
                    fragment.updateMapLayout(oldController)
                }
            }
            5 -> {
                val presenter = target as MapHostPresenter
                // Compares sizes rather than positions: a view that moves down 10 pixels but keeps
                // its width and height does not reapply insets.
                if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
                    presenter.applyMapInsets()
                }
            }
            6 -> {
                val manager = this.target as CarouselLayoutManager
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Posting defers the work to a later turn of the view's message queue, so it
                    // does not run inside the current layout callback.
                    view.post(DispatchRunnable(15, manager))
                }
            }
            7 -> {
                val invalidate = this.target as RefreshAction
                // Runs on every layout change, even when the bounds are unchanged.
                invalidate.invoke()
            }
            else -> throw IllegalArgumentException("LayoutChangeHandler has no kind $kind")
        }
    }
}
