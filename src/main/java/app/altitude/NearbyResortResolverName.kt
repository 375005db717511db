package app.altitude

/**
 * The nearby-resort resolver DI builds for the edit screens (SlopesComponent's
 * nearbyResortResolverProvider), under the name the photo editor takes it by.
 */
typealias NearbyResortResolver = app.location.DefaultNearbyResortResolver
