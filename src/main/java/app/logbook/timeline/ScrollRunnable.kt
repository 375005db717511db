/*
 * Scrolls one of two timeline views horizontally when run. Kind 0 smooth-scrolls the editor
 * strip's inner scroller, and any other kind calls scrollByWidth on a TimelineScrollView. The
 * target must be of the type its kind casts to.
 */
package app.logbook.timeline

import android.view.ViewGroup
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import display.DisplayUnits
import kotlin.math.roundToInt

class ScrollRunnable(
    val target: ViewGroup,
    val offset: Float,
    val kind: Int) : Runnable {
  override fun run() {
    when(kind) {
      // With one dp converting to 3 px and an offset of 40.4, the sum 43.4 rounds to a 43 px
      // scroll.
      0 -> {
        (target as TimelineEditorScrollView).let { view ->
          view.binding.scrollView.run {
            // Scroll by the offset plus one dp.
            smoothScrollBy((DisplayUnits.dpToPx(view.resources, 1f) + offset).roundToInt(), 0)
          }
        }
      }
      else -> {
        (target as TimelineScrollView).scrollByWidth(offset)
      }
    }
  }
}

/** The editor strip's horizontal scroller (the binding's one HorizontalScrollView). */
private val com.zalmetix.slopes.databinding.ViewTimelineEditorScrollBinding.scrollView get() = horizontalScrollView2
