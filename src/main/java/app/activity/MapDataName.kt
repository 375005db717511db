// The map payload the screens read, under this package's name: app.activity2.MapData is the one
// MapDataSource builds.
package app.activity

typealias MapData = app.activity2.MapData

/** One mapped action as the map layers draw it (the entries of MapData.mappableActions). */
typealias ActionMapping = app.activity2.ActionMappingData
