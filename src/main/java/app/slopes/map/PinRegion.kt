/*
 * Holds a pin's optional country and state or province names.
 */
package app.slopes.map

data class PinRegion(
    val country: String?,
    val stateOrProvince: String?
)
