// The map style's atmosphere under the name the atmosphere blocks fill it by (property by property).
package app.atmosphere

typealias AtmosphereBuilder = com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere
