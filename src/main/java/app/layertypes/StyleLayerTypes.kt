package app.layertypes

/** The typed style layers under the names the map code looks layers up as. */
typealias CircleStyleLayer = com.mapbox.maps.extension.style.layers.generated.CircleLayer
typealias FillStyleLayer = com.mapbox.maps.extension.style.layers.generated.FillLayer
typealias HillshadeStyleLayer = com.mapbox.maps.extension.style.layers.generated.HillshadeLayer
typealias LineStyleLayer = com.mapbox.maps.extension.style.layers.generated.LineLayer
typealias SymbolStyleLayer = com.mapbox.maps.extension.style.layers.generated.SymbolLayer
