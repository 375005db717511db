/*
 * Describes an SOS problem; a non-null fix makes the status view's fix button visible.
 */
package app.sharing

data class SosProblem(
    val headline: String,
    val message: String? = null,
    val fix: LocationPermissionState? = null,
)
