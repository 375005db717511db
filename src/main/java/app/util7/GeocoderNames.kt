package app.util7

/** The geocoder under the names the DI and the location tracker use. */
typealias GeocoderHelper = app.util.GeocoderHelper
typealias PlaceLookup = app.util.GeocoderHelper
