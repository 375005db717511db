// A timeline entry (a run, a lift or an empty stretch) under the name this package's callers give
// it.
package app.activity2

typealias TimelineItem = com.zalmetix.slopes.data.TimelineItem
