/*
 * Posted task for a timeline scroll view, chosen by kind. Kind 0 refreshes the timeline, and any
 * kind other than 0 or 1 scrolls past the end cap. Kind 1 finds the child index and the time at
 * the current scroll position, then passes both to the listener's captureSnapshot.
 */
package app.logbook.timeline2

import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import com.google.android.gms.internal.measurement.h2_2
import java.time.Instant

class TimelineScrollRunnable(
    private val view: TimelineScrollView,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                view.refreshTimeline()
                return
            }
            1 -> {
                // The flag is cleared before the data check, so it resets even when nothing is
                // reported.
                view.scrollPosted = false
                val capturedData = view.timelineData
                if (capturedData == null) return

                val closureScroll = view.scrollPosition
                val closureBinding = view.binding
                val contentLayout = closureBinding.contentLayout
                val childCount = contentLayout.childCount
                var childIndex = 0
                var closureIndex = 0
                // Count the children that end before the scroll position
                while (true) {
                    if (childIndex >= childCount) {
                        break
                    }
                    // The loop stops at the first child whose right value from this call is at or
                    // past the scroll position. If no child qualifies, the index equals
                    // childCount.
                    val oldWidth = h2_2.y(contentLayout, childIndex)
                    if (closureScroll <= oldWidth.right) {
                        break
                    }
                    closureIndex++
                    childIndex++
                }

                val closureListener = view.listener
                if (closureListener != null) {
                    // Map the scroll position onto the timeline's time range
                    val dataItems = capturedData.timelineItems
                    val scrollRange = view.computeScrollRange(closureBinding.contentLayout.width, dataItems)
                    val rangeStartSeconds = scrollRange.component1()
                    val rangeDurationSeconds = scrollRange.component3()
                    val half = closureScroll.toDouble()
                    val width = closureBinding.contentLayout.width.toDouble()

                    // Example: scroll 300 on a width of 1200, with range start 1000 and duration
                    // 3600, gives 1000 + 900 = 1900 seconds. toLong drops any fraction.
                    val closureTimestamp = Instant.ofEpochSecond(
                        rangeStartSeconds + (half / width * rangeDurationSeconds).toLong()
                    )
                    closureListener.captureSnapshot(closureIndex, closureTimestamp)
                    return
                }
                return
            }
            else -> {
                view.smoothScrollPastEndCap()
                return
            }
        }
    }
}
