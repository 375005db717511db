/*
 * Sizes the timeline's scroll area once layout is known, using one-shot layout listeners chosen by
 * kind. Kind 0 sets the scroll view's bottom padding and the scroll area's bottom margin. It then
 * sizes the area to the stats view's expanded height and sets the top padding. If the stats view
 * is not laid out yet, it registers a kind-1 listener on that view, which does the sizing after
 * the stats view's layout. Each listener removes itself on its first callback.
 */
package app.logbook.timeline2

import android.view.View
import android.view.ViewGroup
import com.zalmetix.slopes.databinding.FragmentTimelineBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment

class TimelineLayoutListener(
    private val binding: FragmentTimelineBinding,
    private val fragment: TimelineFragment,
    private val secondBinding: FragmentTimelineBinding,
    private val kind: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (this.kind) {
            0 -> {
                // Removing the listener first keeps later layout passes from applying the padding
                // and margin again.
                view.removeOnLayoutChangeListener(this)
                val scrollView = binding.timelineScrollView
                scrollView.setPadding(scrollView.paddingLeft, scrollView.paddingTop, scrollView.paddingRight, TimelineFragment.Companion.getBottomPadding(fragment, secondBinding))
                val layout2 = binding.scrollAreaLayout
                val marginLayoutParams = layout2.layoutParams as ViewGroup.MarginLayoutParams
                // The bottom margin is the sum of two dimension resources, read in pixels.
                marginLayoutParams.bottomMargin = fragment.getResources().getDimensionPixelSize(2131166423) + fragment.getResources().getDimensionPixelSize(2131166425)
                layout2.setLayoutParams(marginLayoutParams)
                val statsInfoView = binding.statsInfoView
                // Wait for the stats view to be laid out before sizing the scroll area to it
                if (!statsInfoView.isLaidOut() || statsInfoView.isLayoutRequested()) {
                    // The kind-1 listener gets the same bindings and fragment, so it updates the
                    // same views later.
                    statsInfoView.addOnLayoutChangeListener(TimelineLayoutListener(binding, fragment, secondBinding, 1))
                } else {
                    val layout22 = binding.scrollAreaLayout
                    val layoutParams = layout22.getLayoutParams()
                    // The height is set on the params and then reassigned through setLayoutParams,
                    // so the new size takes effect on the next layout.
                    layoutParams.height = binding.statsInfoView.expandedHeight
                    layout22.setLayoutParams(layoutParams)
                    val scrollView2 = binding.timelineScrollView
                    scrollView2.setPadding(scrollView2.paddingLeft, fragment.getScrollTopPadding(secondBinding, fragment.mode), scrollView2.paddingRight, scrollView2.paddingBottom)
                }
            }
            else -> {
                view.removeOnLayoutChangeListener(this)
                val layout2 = binding.scrollAreaLayout
                val layoutParams = layout2.getLayoutParams()
                layoutParams.height = binding.statsInfoView.expandedHeight
                layout2.setLayoutParams(layoutParams)
                val scrollView = binding.timelineScrollView
                scrollView.setPadding(scrollView.paddingLeft, fragment.getScrollTopPadding(secondBinding, fragment.mode), scrollView.paddingRight, scrollView.paddingBottom)
            }
        }
    }
}
