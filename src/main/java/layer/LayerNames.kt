// Mapbox's style layer base under the name the map style controller imports.
package layer

typealias Layer = com.mapbox.maps.extension.style.layers.Layer
