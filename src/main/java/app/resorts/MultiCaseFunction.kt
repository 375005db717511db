package app.resorts

import app.links.PlatformLink
import org.json.JSONObject

/**
 * Single-argument function whose behaviour is chosen by [kind].
 */
class MultiCaseFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? = when (kind) {
        12 -> {
            val json = x as JSONObject
            PlatformLink(json.getString("platform"), json.getString("url"))
        }
        else -> throw IllegalArgumentException("MultiCaseFunction kind $kind is not in the build")
    }
}
