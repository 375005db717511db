package app.resorts

import app.links.PlatformLink
import app.sync2.SyncCoordinator
import com.zalmetix.slopes.vo.ResourceSync
import org.json.JSONObject

/**
 * Single-argument function whose behaviour is chosen by [kind].
 */
class MultiCaseFunction(private val kind: Int) : (Any?) -> Any? {
    /**
     * The coordinator argument is not stored; this constructor only selects case 28.
     */
    constructor(coordinator: SyncCoordinator) : this(28)

    override fun invoke(x: Any?): Any? = when (kind) {
        12 -> {
            val json = x as JSONObject
            PlatformLink(json.getString("platform"), json.getString("url"))
        }
        28 -> SyncCoordinator.keyFor((x as ResourceSync).resource)
        else -> throw IllegalArgumentException("MultiCaseFunction kind $kind is not in the build")
    }
}
