// The activity timeline source under the name the timeline screen imports from package app.data.
package app.data

typealias TimelineDataSource = data.TimelineDataSource
