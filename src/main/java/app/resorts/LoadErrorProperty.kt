/*
 * Property reference for ResortState.loadError; get casts its receiver to ResortState, so any
 * other receiver throws ClassCastException.
 */
package app.resorts

import kotlin.jvm.internal.PropertyReference1Impl

object LoadErrorProperty : PropertyReference1Impl(
    ResortState::class.java,
    "loadError",
    "getLoadError()Ljava/lang/Throwable;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ResortState).loadError
    }
}
