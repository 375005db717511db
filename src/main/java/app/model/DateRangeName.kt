// The span of a set of activities (earliest start to latest end) the summary screens compare to
// decide whether to load again: a start/end pair of instants, app.health.TimeRange.
package app.model

typealias DateRange = app.health.TimeRange
