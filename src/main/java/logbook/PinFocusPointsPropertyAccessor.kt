/*
 * Property reference for LogbookState.pinFocusPoints. Its get casts the receiver to LogbookState,
 * so a receiver of any other type throws ClassCastException. INSTANCE is the shared object.
 */
package logbook

import kotlin.jvm.internal.PropertyReference1Impl

class PinFocusPointsPropertyAccessor(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as LogbookState).pinFocusPoints

    companion object {
        @JvmField
        val INSTANCE = PinFocusPointsPropertyAccessor(LogbookState::class.java, "pinFocusPoints", "getPinFocusPoints()Ljava/util/List;", 0)
    }
}
