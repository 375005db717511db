// The edit screen's timeline and map sources under the names EditActivityViewModel takes.
package app.activity

typealias TimelineSource = data.TimelineDataSource
typealias MapSource = data.MapActivityDataSource
