/*
 * Deprecated enum mapped by Gson; unlike ResourceKind's "source", SOURCES maps to the plural
 * "sources".
 */
package app.style

import com.google.gson.annotations.SerializedName

@Deprecated("")
enum class StyleComponent(private val value: String) {
    @SerializedName(value = "style")
    STYLE("style"),

    @SerializedName(value = "sprite")
    SPRITE("sprite"),

    @SerializedName(value = "sources")
    SOURCES("sources"),
}
