/*
 * Property reference for LogbookState.pins. Its get casts the receiver to LogbookState and returns
 * the list, so another receiver type throws ClassCastException. INSTANCE is shared.
 */
package logbook

import kotlin.jvm.internal.PropertyReference1Impl

class PinsPropertyAccessor(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as LogbookState).pins

    companion object {
        @JvmField
        val INSTANCE = PinsPropertyAccessor(LogbookState::class.java, "pins", "getPins()Ljava/util/List;", 0)
    }
}
