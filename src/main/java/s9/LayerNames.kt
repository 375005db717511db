// A Mapbox style layer (the stand-in) under the short name the map code gives it.
package s9

typealias c_2 = com.mapbox.maps.extension.style.layers.Layer
