/*
 * Runs one of three scroll-view tasks chosen by kind, as a no-argument function. Kind 0 stops
 * playback, and kind 1 tells the listener to stop tracking if a listener is set. Any other kind
 * refits the stats graph to the visible range, or does nothing when timelineData is null.
 */
package app.logbook.timeline2

import android.animation.ObjectAnimator
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import java.time.Instant

class TimelineScrollAction(
    private val view: TimelineScrollView,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (this.kind) {
            0 -> {
                view.stopPlayback()
                return
            }
            1 -> {
                val listener = view.listener
                if (listener != null) {
                    listener.stopTracking()
                    return
                }
                return
            }
            else -> {
                val captured = view.timelineData ?: return
                val items = captured.timelineItems
                val binding = view.binding
                val closureBinding = binding
                // min and max are epoch seconds, since Instant.ofEpochSecond reads them that way
                // below.
                val scrollRange = view.computeScrollRange(closureBinding.contentLayout.width, items)
                val min = scrollRange.component1()
                val max = scrollRange.component2()
                // Show the graph only for the range currently spanned by the content
                closureBinding.statsGraphView.data = captured.copy(
                    startInclusive = Instant.ofEpochSecond(min),
                    endExclusive = Instant.ofEpochSecond(max)
                )
                // Only the end value is given, so alpha animates from its current value up to 1.
                ObjectAnimator.ofFloat(
                    closureBinding.statsGraphView,
                    "alpha",
                    1.0f
                ).start()
                return
            }
        }
    }
}
