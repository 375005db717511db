/*
 * Describes one feature lookup by id and feature kind, with cache flags, a callback that takes a
 * nullable string and a weakly held listener.
 */
package app.navigation

import app.resort.map.FeatureKind
import java.lang.ref.WeakReference

data class LookupRequest(
    val id: String,
    val type: FeatureKind,
    val useCache: Boolean,
    val fromCache: Boolean,
    val callback: (String?) -> Unit,
    val listener: WeakReference<Any?>,
) : MapRef() {
    override fun getMapInfo(): FeatureKind = type

    /**
     * The listener is held weakly, so the request does not keep it alive.
     */
    override fun getWeakRef(): WeakReference<Any?> = listener

    /**
     * Prints only the id, so log messages that embed the request show just the looked-up id.
     */
    override fun toString(): String {
        return id
    }
}
