// The activity map data source under the name the summary screens import from package data.
package data

typealias MapDataSource = app.activity2.MapDataSource
