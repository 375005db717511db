// The map search view model under its app.mapsearch name (see MapSearchNames.kt).
package app.mapsearch

typealias MapSearchViewModel = app.map.search.ResortSearchViewModel
