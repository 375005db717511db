// A timeline entry (a run, a lift or an empty stretch) under the name this package's callers give
// it.
package app.activity2

typealias TimelineItem = com.zalmetix.slopes.data.TimelineItem

/** A timeline item as the activity editor keeps it (the original timeline, the active item). */
typealias ActionSegment = com.zalmetix.slopes.data.TimelineItem
