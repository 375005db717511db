/*
 * Property reference for LogbookState.pins; get fails unless the receiver is a LogbookState.
 */
package app.logbook

import kotlin.jvm.internal.PropertyReference1Impl

object PinsProperty : PropertyReference1Impl(
    LogbookState::class.java,
    "pins",
    "getPins()Ljava/util/List;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as LogbookState).pins
}
