/*
 * Deprecated tile coordinate mapped by Gson, whose JSON keys are z, x and y.
 */
package app.style

import com.google.gson.annotations.SerializedName

@Deprecated("")
data class TileId(
    @SerializedName(value = "z")
    private val zoom: Long,
    @SerializedName(value = "x")
    private val column: Long,
    @SerializedName(value = "y")
    private val row: Long,
) {
    /**
     * Prints column as x and row as y, matching the JSON keys rather than the property names.
     */
    override fun toString(): String {
        return "TileID(zoom=$zoom, x=$column, y=$row)"
    }
}
