/*
 * Reflective property reference to LibraryListState.selecting, kept as one shared instance; get
 * casts its receiver, so any other receiver type throws ClassCastException.
 */
package app.library

import kotlin.jvm.internal.PropertyReference1Impl

class SelectingPropertyReference(jClass: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(jClass, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        return (receiver as LibraryListState).selecting
    }

    companion object {
        @JvmField
        val selectingProperty = SelectingPropertyReference(LibraryListState::class.java, "selecting", "getSelecting()Z", 0)
    }
}
