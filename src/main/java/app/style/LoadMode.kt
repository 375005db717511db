/*
 * Deprecated enum whose constants Gson maps to and from "partial" and "full".
 */
package app.style

import com.google.gson.annotations.SerializedName

@Deprecated("")
enum class LoadMode(private val value: String) {
    @SerializedName(value = "partial")
    PARTIAL("partial"),

    @SerializedName(value = "full")
    FULL("full"),
}
