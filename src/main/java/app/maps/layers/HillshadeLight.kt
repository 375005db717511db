/*
 * Holds one hillshade light layer's id, direction and opacity values.
 */
package app.maps.layers

data class HillshadeLight(
    val id: String,
    val direction: Double,
    val opacity: Double
)
