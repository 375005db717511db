/*
 * Deprecated enum that Gson maps to and from "metadata" and "tile".
 */
package app.style

import com.google.gson.annotations.SerializedName

@Deprecated("")
enum class TileDataKind(private val value: String) {
    @SerializedName(value = "metadata")
    METADATA("metadata"),

    @SerializedName(value = "tile")
    TILE("tile"),
}
