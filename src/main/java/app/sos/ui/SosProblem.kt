/*
 * Holds a status row's headline, an optional message and an optional permission to fix.
 */
package app.sos.ui

data class SosProblem(
    val headline: String,
    val message: String? = null,
    val fix: LocationPermission? = null
)
