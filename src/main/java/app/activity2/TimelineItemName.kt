// A timeline entry (a run, a lift, a climb or an empty stretch) under the name this package's
// callers give it.
package app.activity2

/**
 * The timeline items the logbook, editor and highlights screens test for: app.activity's Action
 * family, under this package's names.
 */
typealias TimelineItem = app.activity.Action
typealias RunAction = app.activity.Run
typealias LiftAction = app.activity.Lift
typealias Climb = app.activity.Climb
typealias EmptyAction = app.activity.Empty
typealias TimelineData = app.activity.TimelineData
typealias ActionBestTimes = app.activity.ActionBestTimes

/** A timeline item as the activity editor keeps it (the original timeline, the active item). */
typealias ActionSegment = com.zalmetix.slopes.data.TimelineItem
