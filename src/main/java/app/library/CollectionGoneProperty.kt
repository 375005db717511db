/*
 * Exposes LibraryListState.collectionGone as a Kotlin property reference: get casts the receiver
 * and reads the flag, and the single COLLECTION_GONE object carries the owner class, property name
 * and JVM getter signature.
 */
package app.library

import kotlin.jvm.internal.PropertyReference1Impl

/** Property reference to [LibraryListState.collectionGone]. */
class CollectionGoneProperty(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * A receiver of any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as LibraryListState).collectionGone

    companion object {
        @JvmField
        val COLLECTION_GONE: CollectionGoneProperty = CollectionGoneProperty(LibraryListState::class.java, "collectionGone", "getCollectionGone()Z", 0)
    }
}
