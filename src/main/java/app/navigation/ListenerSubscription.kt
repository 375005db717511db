/*
 * Ties a callback to a set of feature ids of one kind. It reaches its listener only through a weak
 * reference, so the subscription does not keep that listener alive.
 */
package app.navigation

import app.resort.map.FeatureInfo
import app.resort.map.FeatureKind
import java.lang.ref.WeakReference

data class ListenerSubscription(
    val ids: List<Long>,
    val type: FeatureKind,
    val callback: ((FeatureInfo?) -> Unit),
    val listenerRef: WeakReference<MapListener?>
) : MapRef() {
    override fun getWeakRef(): WeakReference<MapListener?> = listenerRef

    override fun getMapInfo(): FeatureKind = type

    // Two constant flags (true, false) sit between the type and the callback in the hash.
    override fun hashCode(): Int {
        var result = ids.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + true.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + callback.hashCode()
        result = result * 31 + listenerRef.hashCode()
        return result
    }

    /**
     * Prints only the ids: ids 3 and 7 give "3,7", and an empty list gives an empty string.
     */
    override fun toString(): String = ids.joinToString(",")
}
