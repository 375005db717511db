/*
 * Runs one of three scroll tasks chosen by kind: a pending update, a seek report, or a rightward
 * nudge. TimelineScrollView's static helpers handle the first and last. The seek path turns the
 * last horizontal scroll offset into a child index and a time and passes both to the listener's
 * onSeek.
 */
package app.logbook.timeline

import android.view.View
import androidx.core.view.get
import app.activity.TimelineData
import com.zalmetix.slopes.databinding.ViewTimelineScrollBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import java.time.Instant

class TimelineRunnable(val view: TimelineScrollView, kind: Int): Runnable {

    val kind: Int = kind

    override fun run() {

        when (kind) {

            0 -> {

                TimelineScrollView.runPendingUpdate(view)
            }

            1 -> {

                val tlv:TimelineScrollView = view
                // Cleared before the early returns below, so the flag resets even when data or the
                // listener is missing.
                tlv.scrollUpdatePosted = false
                val th:TimelineData = tlv.timelineData ?: return
                val ps:Int = tlv.lastScrollX
                val binding:ViewTimelineScrollBinding = tlv.binding
                // Index of the first child whose right edge reaches the scroll position
                var childIndex:Int = 0
                run {
                    var i:Int = 0
                    val childCount:Int = binding.container.childCount
                    while (true) {
                        if (i >= childCount) {
                            break
                        } else {
                            val v:View = binding.container[i]
                            // With right edges 100, 250 and 400 and an offset of 300, the index
                            // ends at 2. If every child lies left of the offset, it ends at
                            // childCount.
                            if (ps > v.right) {
                                childIndex++
                                i++
                            } else {
                                break
                            }
                        }
                    }
                }
                val l:TimelineScrollListener = tlv.listener ?: return
                val range:Triple<Long, Long, Double> = tlv.computeVisibleRange(th.timelineItems, binding.container.width)
                // The offset's fraction of the container width scales range.third. An offset of
                // 300 in a width of 1000 with a third of 3600 adds 1080 seconds to the start.
                val instantOfEpochSecond:Instant = java.time.Instant.ofEpochSecond(range.first + ((ps.toDouble() / binding.container.width.toDouble()) * range.third).toLong())
                l.onSeek(childIndex, instantOfEpochSecond)
            }

            else -> {

                TimelineScrollView.nudgeScrollRight(view)
            }
        }
    }

}
