/*
 * SharingState variant that holds friend locations, typed as Any.
 */
package app.stats

data class LocationSharing(val friendLocations: List<Any>) : SharingState()
