// androidx.core's object pool under the short name the code uses: d_2 is Pools.SimplePool, whose
// release and acquire the code calls d and g.
@file:Suppress("ClassName")

package K

import androidx.core.util.Pools

/** Pools.SimplePool, with release named d() and acquire named g(). */
open class d_2<T : Any>(maxPoolSize: Int) : Pools.SimplePool<T>(maxPoolSize) {
    open fun d(instance: T): Boolean = release(instance)

    open fun g(): T? = acquire()
}
