/*
 * Holds one light's id, direction and opacity as fixed values.
 */
package app.hillshade

data class HillshadeLight(
    val id: String,
    val direction: Double,
    val opacity: Double,
)
