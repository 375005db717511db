package app.recording3

import java.time.Duration
import java.time.Instant

sealed class RecordingTimeline {

    companion object {

        fun buildTimeline(
            segments: List<TimelineSegment>,
            dayStart: Instant,
            now: Instant,
            maxSpans: Int,
        ): List<TimelineSpan> {
            val spans = ArrayList<TimelineSpan>()
            // Zero or negative lengths are dropped, and a repeat of the last kind extends that
            // span instead of adding a new one.
            fun append(kind: MultipleResults, from: Instant, to: Instant) {
                val seconds = Duration.between(from, to).seconds.toInt()
                if (seconds <= 0) return
                val last = spans.lastOrNull()
                if (last?.kind == kind) spans[spans.lastIndex] = last.withSeconds(last.seconds + seconds)
                else spans.add(TimelineSpan(kind, seconds))
            }

            var cursor = dayStart
            // Sorting lets cursor only move forward; an overlapping segment is clipped to begin
            // where the previous one ended.
            segments.sortedBy { it.start }.forEach { segment ->
                val start = maxOf(segment.start, cursor)
                val end = minOf(segment.end, now)
                // Skips segments wholly covered by earlier ones or lying after now.
                if (end <= start) return@forEach
                // The gap since the previous segment counts as tracking.
                append(MultipleResults.TRACK, cursor, start)
                // Segment types in declaration order: the first counts as tracking,
                // the second as lift, the remaining ones as runs.
                append(
                    when (segment.type.ordinal) {
                        0 -> MultipleResults.TRACK
                        1 -> MultipleResults.LIFT
                        2, 3, 4 -> MultipleResults.RUN
                        else -> throw NoWhenBranchMatchedException()
                    },
                    start, end,
                )
                cursor = end
            }
            // Time from the last segment up to now counts as tracking.
            append(MultipleResults.TRACK, cursor, now)

            // Fold track slivers shorter than 5 minutes that follow an activity span
            // (except the final span) into that span, and merge consecutive spans of
            // the same kind.
            val merged = spans.foldIndexed(mutableListOf<TimelineSpan>()) { i, acc, span ->
                val last = acc.lastOrNull()
                // Example: RUN 600s, TRACK 120s, LIFT 300s becomes RUN 720s, LIFT 300s. A short
                // final TRACK span is kept on its own.
                val isSliver = span.kind == MultipleResults.TRACK
                    && span.seconds < 300
                    && i < spans.lastIndex
                    && last != null
                    && last.kind != MultipleResults.TRACK
                if (last != null && (isSliver || last.kind == span.kind)) acc[acc.lastIndex] = last.withSeconds(last.seconds + span.seconds)
                else acc.add(span)
                acc
            }

            // Example: 7 merged spans with maxSpans 5 sum the first 3 into one EARLIER span and
            // keep the last 4. A maxSpans below 1 makes dropLast throw.
            if (merged.size <= maxSpans) return merged
            val collapsedSeconds = merged.dropLast(maxSpans - 1).sumOf { it.seconds }
            return listOf(TimelineSpan(MultipleResults.EARLIER, collapsedSeconds)) +
                merged.takeLast(maxSpans - 1)
        }

        /** The span a timeline covers until segments run past it. */
        val defaultSpan: Duration = Duration.ofHours(8)
        /** The span a longer day snaps to. */
        val extendedSpan: Duration = Duration.ofHours(12)
        /** Added after the last segment of a day longer than [extendedSpan]. */
        val overflowPadding: Duration = Duration.ofHours(1)
    }
}
