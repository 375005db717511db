// Mapbox's map-event payload types under the short names the app's event data classes use: a_2
// the map loading error type, b_2 the render mode, c_2 the source data type, d_2 the style data
// type, e_2 a tile's id (the Mapbox stand-in's types in stubs/).
@file:Suppress("ClassName", "unused")

package m9

typealias a_2 = com.mapbox.maps.MapLoadingErrorType
typealias b_2 = com.mapbox.maps.RenderMode
typealias c_2 = com.mapbox.maps.SourceDataLoadedType
typealias d_2 = com.mapbox.maps.StyleDataLoadedType
typealias e_2 = com.mapbox.maps.CanonicalTileID
