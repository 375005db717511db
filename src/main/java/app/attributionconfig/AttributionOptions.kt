package app.attributionconfig

/** The attribution plugin's settings. */
typealias AttributionOptions = com.mapbox.maps.plugin.attribution.generated.AttributionSettings
