// Mapbox's style layer base and symbol layer under the names the label layer setup imports.
package app.mapbox.layer

typealias Layer = com.mapbox.maps.extension.style.layers.Layer
typealias FillLayer = com.mapbox.maps.extension.style.layers.generated.SymbolLayer
