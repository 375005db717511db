/*
 * Reacts to a view's layout change with one of six behaviours chosen by kind, each casting the
 * shared target to the type it needs. Kind 0 posts a DispatchTask for a carousel layout manager
 * when the size changes, and kind 1 invokes a filter. Kind 2 resizes an overlay's content frame to
 * the changed view plus its container margins, and kind 3 copies the view's height onto a map
 * card. Kind 4 pushes the view's frame to the timeline map layer, and any other kind updates the
 * map host's bottom inset on a resize. A target whose type does not match its kind fails the cast
 * with a ClassCastException.
 */
package app.maplayout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.dispatch.DispatchTask
import app.mapui.ViewFrame
import app.overlay.OverlayView
import app.premium.ContainsAllFilter
import app.map3.MapHostPresenter
import app.slopes.map.TimelineMapLayer
import com.zalmetix.slopes.databinding.FragmentCompareRunMapBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.google.android.material.carousel.CarouselLayoutManager

class LayoutChangeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // All five locals alias the same target, and only the one cast in the chosen branch is
        // used.
        val rangeCarousel = this.target
        val fragment = this.target
        val overlayView = this.target
        val itemBinding = this.target
        val mapHostController = this.target

        when (kind) {
            0 -> {
                val layoutManager = rangeCarousel as CarouselLayoutManager
                // Only a width or height change triggers the post, so a move that keeps the size
                // does nothing; post runs the task on a later frame, outside this layout pass.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    v.post(DispatchTask(layoutManager, 2))
                }
            }

            1 -> {
                val sku = fragment as ContainsAllFilter
                sku.invoke()
            }

            2 -> {
                val pagerSnapHelper = overlayView as OverlayView
                val contentFrame = pagerSnapHelper.contentView
                val dotsIndicator = pagerSnapHelper.anchorView
                // Indicator bounds are refreshed only while the anchor is visible and an indicator
                // exists, and they take the anchor's drawing rect.
                if (dotsIndicator.visibility == View.VISIBLE) {
                    val overlayDrawable = pagerSnapHelper.indicator
                    if (overlayDrawable != null) {
                        val clipBounds = Rect()
                        dotsIndicator.getDrawingRect(clipBounds)
                        overlayDrawable.bounds = clipBounds
                        overlayDrawable.updateCoordinates(dotsIndicator, null)
                    }
                }
                val frameParams = pagerSnapHelper.container.layoutParams as FrameLayout.LayoutParams
                // The desired size is the new view size plus the container margins on that axis,
                // for example a width of 180 with margins of 10 and 10 gives 200.
                val desiredWidth = right - left + frameParams.rightMargin + frameParams.leftMargin
                val desiredHeight = bottom - top + frameParams.topMargin + frameParams.bottomMargin
                // Only a vertical overlay whose width mode is wrap-content gets its content frame
                // resized.
                if (pagerSnapHelper.orientation == LinearLayout.VERTICAL && pagerSnapHelper.widthMode == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    val contentParams = contentFrame.layoutParams as FrameLayout.LayoutParams
                    val widthChanged: Boolean
                    if (pagerSnapHelper.widthMode == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        val measuredContentWidth = contentFrame.measuredWidth
                        // The width is reset whenever the measured content width differs from
                        // desiredWidth, capped by the smaller of maxWidth and the overlay width
                        // minus the side padding on both sides.
                        widthChanged = measuredContentWidth != desiredWidth
                        if (widthChanged) {
                            val maxWidth = pagerSnapHelper.maxWidth
                            val availableWidth = pagerSnapHelper.measuredWidth - pagerSnapHelper.sidePadding * 2
                            val newWidth = Integer.min(maxWidth, availableWidth)
                            // For example desiredWidth 200, maxWidth 320 and available width 300
                            // give a width of 200.
                            contentParams.width = Integer.min(desiredWidth, newWidth)
                        }
                    } else {
                        widthChanged = false
                    }
                    var requestLayout = widthChanged
                    val measuredHeight = contentFrame.measuredHeight
                    // Height only grows: it becomes desiredHeight when the content is shorter and
                    // is never shrunk.
                    val needsHeightUpdate = measuredHeight < desiredHeight
                    if (needsHeightUpdate) {
                        contentParams.height = desiredHeight
                        requestLayout = true
                    }
                    // Layout params are reassigned only when something changed, because assigning
                    // them asks the view for a new layout.
                    if (requestLayout) {
                        contentFrame.layoutParams = contentParams
                    }
                }
            }

            3 -> {
                val checkBox = itemBinding as FragmentCompareRunMapBinding
                val currentHeight = bottom - top
                // A zero or negative height is skipped, and the card is touched only when its
                // height differs, so repeated layouts at the same height do not trigger further
                // layouts.
                if (currentHeight > 0) {
                    val mapCardView = checkBox.mapCardView
                    if (mapCardView.layoutParams.height != currentHeight) {
                        val layoutParams = mapCardView.layoutParams
                        layoutParams.height = currentHeight
                        mapCardView.layoutParams = layoutParams
                    }
                }
            }

            4 -> {
                val detailFragment = mapHostController as TimelineFragment
                // If findLayer returns null nothing is updated; otherwise the layer gets the
                // view's frame with the flag true.
                detailFragment.mapHost.findLayer(TimelineMapLayer::class.java)
                    ?.updateFrame(ViewFrame.from(v), true)
            }

            else -> {
                val mapHostController = mapHostController as MapHostPresenter
                // A change in either dimension is enough, while a move without a size change is
                // ignored.
                val heightChanged = bottom - top != oldBottom - oldTop
                val widthChanged = right - left != oldRight - oldLeft
                if (heightChanged || widthChanged) {
                    mapHostController.updateBottomInset()
                }
            }
        }
    }
}
