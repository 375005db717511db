/*
 * Runs one of three timeline actions when invoked as a no-argument function, chosen by kind:
 * cancel the scroll view's animation, tell its listener to stop, or refresh the stats graph. The
 * refresh asks the view for the visible range of its timeline data and hands the graph a copy
 * limited to that range.
 */
package app.logbook.timeline

import android.animation.ObjectAnimator
import app.activity.TimelineData
import com.zalmetix.slopes.databinding.ViewTimelineScrollBinding
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsGraphView
import java.time.Instant

class TimelineInvoker(val view: TimelineScrollView, kind: Int): () -> Unit {

    val kind: Int = kind

    override fun invoke(): Unit {

        // Any kind other than 0 or 1 takes the graph-refresh path.
        when (kind) {

            0 -> {

                view.cancelAnimation()
            }

            1 -> {

                view.listener?.onStop()
            }

            else -> {

                val th:TimelineData? = view.timelineData
                val s:TimelineData? = th
                if (s != null) {
                    val scrollBinding:ViewTimelineScrollBinding = view.binding
                    val scr:ViewTimelineScrollBinding = scrollBinding
                    val range:Triple<Long, Long, Double> = view.computeVisibleRange(s.timelineItems, scr.container.width)
                    val startSeconds:Long = range.first
                    val endSeconds:Long = range.second
                    val graph:TimelineStatsGraphView = scr.statsGraph
                    val data:TimelineData = s
                    val instantOfEpochSecond:Instant = java.time.Instant.ofEpochSecond(startSeconds)
                    val instantOfEpochSecond2:Instant = java.time.Instant.ofEpochSecond(endSeconds)
                    // Only start and end differ in the copy, so the view's own data keeps its
                    // bounds.
                    graph.data = data.copy(start = instantOfEpochSecond, end = instantOfEpochSecond2)
                    ObjectAnimator.ofFloat(scr.statsGraph, "alpha", 1.0f).start()
                }
            }
        }
    }

}
