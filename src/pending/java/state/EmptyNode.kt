/*
 * Acts as the empty end of a chained key-to-value map, where storing builds a NodeEntry on top of
 * this node and lookups here always miss.
 */
package state

import com.google.android.gms.internal.measurement.A1_2
import kotlin.reflect.KClass

class EmptyNode : A1_2() {
    override fun w(key: KClass<*>, value: Any?): A1_2 {
        // A null value is not stored, and the map stays empty.
        return value?.let {
            NodeEntry(key, it, this)
        } ?: this
    }

    override fun m(kc: KClass<*>): Any? {
        return null
    }

    override fun toString() = "{}"

    companion object {
        @JvmField
        val EMPTY = EmptyNode()
    }
}
