// A Mapbox line layer (the stand-in) under the short name the map code gives it.
package t9

typealias e_2 = com.mapbox.maps.extension.style.layers.generated.LineLayer
