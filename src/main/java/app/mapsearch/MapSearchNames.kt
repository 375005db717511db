// Map search under its app.mapsearch names: the app.map.search copy is the one the screens build,
// so these names point at it.
package app.mapsearch

typealias MapSearchState = app.map.search.MapSearchState
