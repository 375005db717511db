/*
 * Puts every call to the inherited d and g under one private lock, so concurrent callers on a pool
 * run them one at a time.
 */
package pool

import librarymembers.*
class SynchronizedPool<T : Any>(maxPoolSize: Int) : K.d_2<T>(maxPoolSize) {
    private val lock = Any()

    override fun d(instance: T): Boolean = synchronized(lock) {
        super.d(instance)
    }

    override fun g(): T? = synchronized(lock) {
        super.g()
    }
}
