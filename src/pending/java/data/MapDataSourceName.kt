// The activities' map data loader (app.activity2.MapDataSource) under the name the day summary imports.
package data

typealias MapDataSource = app.activity2.MapDataSource
