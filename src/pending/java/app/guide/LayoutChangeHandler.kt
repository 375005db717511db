package app.guide

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import app.animation.DispatchRunnable
import app.map3.MapHostPresenter
import app.premium.RefreshAction
import app.widget.NavItemView
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.library.move.PlaceMoveFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.google.android.material.carousel.CarouselLayoutManager

/**
 * Kind decides how target is cast and what is done with it, so kind and target type must match.
 */
class LayoutChangeHandler(val kind: Int, val target: Any) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> {
                val binding = target as FragmentMapWithBottomSheetRecyclerViewBinding
                val expectedTop = (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                // The margin is written only when it differs. Setting layout params requests
                // another layout, which would call this listener again.
                if ((binding.upButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin != expectedTop) {
                    binding.upButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = expectedTop
                    }
                }
            }
            1 -> {
                val fragment = this.target as GarvaTecFragment
                fragment.updateBottomInset()
            }
            2 -> {
                (this.target as PlaceMoveFragment).updateBottomInset()
            }
            3 -> {
                val binding = this.target as FragmentCompareRunMapBinding
                val height = bottom - top
                // A zero height from an unlaid-out view is ignored. The card follows the observed
                // height only when it actually changes.
                if (height > 0 && binding.mapCardView.layoutParams.height != height) {
                    binding.mapCardView.updateLayoutParams<ViewGroup.LayoutParams> {
                        this.height = height
                    }
                }
            }
            4 -> {
                val fragment = target as TimelineFragment
                val oldController = fragment.getMapController()
                if (oldController != null) {
                    fragment.updateMapLayout(oldController)
                }
            }
            5 -> {
                val presenter = target as MapHostPresenter
                // Insets are reapplied only when the size changes, not when the view merely moves.
                if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
                    presenter.applyMapInsets()
                }
            }
            6 -> {
                val manager = this.target as CarouselLayoutManager
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Work is posted rather than run inside the current layout pass.
                    view.post(DispatchRunnable(15, manager))
                }
            }
            7 -> {
                val invalidate = this.target as RefreshAction
                invalidate.invoke()
            }
            else -> {
                val panel = this.target as NavItemView
                val dragContainer = panel.contentView
                val containerBottom = panel.iconView
                // The badge bounds are synced only while the icon is VISIBLE (0).
                if (containerBottom.getVisibility() == 0) {
                    val divider = panel.badge
                    if (divider != null) {
                        val floatingBounds = Rect()
                        containerBottom.getDrawingRect(floatingBounds)
                        divider.setBounds(floatingBounds)
                        divider.updateAnchor(containerBottom, null)
                    }
                }
                val params = panel.innerView.layoutParams as FrameLayout.LayoutParams
                // Required size is the inner view's size plus its margins. Margins 8 and 8 with
                // width 100 give 116.
                val requiredWidth = params.leftMargin + (right - left) + params.rightMargin
                val requiredHeight = params.topMargin + (bottom - top) + params.bottomMargin
                // -2 is WRAP_CONTENT. Resizing happens only in mode 1 with a wrapped width.
                if (panel.mode == 1 && panel.widthSpec == -2) {
                    val contentLayoutParams = dragContainer.layoutParams as FrameLayout.LayoutParams
                    var shouldApply = false
                    if (panel.widthSpec == -2 && dragContainer.measuredWidth != requiredWidth) {
                        // Width never drops below requiredWidth. The floor is min(maxWidth,
                        // measured width minus both edge paddings). For maxWidth 300, measured 360
                        // and edgePadding 16 the floor is 300, so a required 116 becomes 300.
                        val desiredWidth = requiredWidth.coerceAtLeast(
                            panel.maxWidth.coerceAtMost(
                                panel.getMeasuredWidth() - panel.edgePadding * 2
                            )
                        )
                        contentLayoutParams.width = desiredWidth
                        shouldApply = true
                    }
                    // Height only grows here; it is never shrunk back down.
                    if (dragContainer.measuredHeight < requiredHeight) {
                        contentLayoutParams.height = requiredHeight
                        shouldApply = true
                    }
                    // Both changes are applied with a single setLayoutParams call.
                    if (shouldApply) {
                        dragContainer.setLayoutParams(contentLayoutParams)
                    }
                }
            }
        }
    }
}
