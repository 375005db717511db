/*
 * Exposes LibraryListState.rows as a Kotlin property reference: get casts the receiver and returns
 * the list, described by the single ROWS object's owner, name and getter signature.
 */
package app.library

import kotlin.jvm.internal.PropertyReference1Impl

/** Property reference to [LibraryListState.rows]. */
class RowsProperty(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as LibraryListState).rows

    companion object {
        @JvmField
        val ROWS: RowsProperty = RowsProperty(LibraryListState::class.java, "rows", "getRows()Ljava/util/List;", 0)
    }
}
