/*
 * Carries a place's country, admin area and locality, each of which may be absent.
 */
package app.util7

data class GeocodedPlace(
    val country: String?,
    val adminArea: String?,
    val locality: String?,
)
