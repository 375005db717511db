// Mapbox's style layer classes under the names the map style controller imports: DslBuilder is the
// line layer, FillLayer the symbol layer, PolygonLayer the fill layer.
package layers

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

typealias CircleLayer = com.mapbox.maps.extension.style.layers.generated.CircleLayer
typealias DslBuilder = com.mapbox.maps.extension.style.layers.generated.LineLayer
typealias FillLayer = SymbolLayer
typealias HillshadeLayer = com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
typealias PolygonLayer = com.mapbox.maps.extension.style.layers.generated.FillLayer
