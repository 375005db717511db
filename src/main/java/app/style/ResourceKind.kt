/*
 * Deprecated enum of five constants that Gson reads and writes as the lowercase names in their
 * SerializedName annotations, such as "glyphs".
 */
package app.style

import com.google.gson.annotations.SerializedName

@Deprecated("")
enum class ResourceKind(private val value: String) {
    @SerializedName(value = "style")
    STYLE("style"),

    @SerializedName(value = "sprite")
    SPRITE("sprite"),

    @SerializedName(value = "source")
    SOURCE("source"),

    @SerializedName(value = "tile")
    TILE("tile"),

    @SerializedName(value = "glyphs")
    GLYPHS("glyphs"),
}
