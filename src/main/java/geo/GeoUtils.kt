package geo

/** The geometry helpers (distances, bearings, radians) under the package the location samples import. */
typealias GeoUtils = app.geo.GeoUtils
