// Mapbox's style source base under the name the map style controller imports.
package source

typealias StyleSource = com.mapbox.maps.extension.style.sources.Source
