/*
 * A reflective property reference to LogbookState.pinFocusPoints whose get casts the receiver and
 * reads that list.
 */
package app.logbook

import kotlin.jvm.internal.PropertyReference1Impl

object PinFocusPointsProperty : PropertyReference1Impl(
    LogbookState::class.java,
    "pinFocusPoints",
    "getPinFocusPoints()Ljava/util/List;",
    0,
) {
    override fun get(receiver: Any?): Any? =
        (receiver as LogbookState).pinFocusPoints
}
