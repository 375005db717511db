/*
 * This is a property reference for OverallSummaryState.pins. get casts the receiver and reads
 * pins, and INSTANCE shares one reference with the getter signature.
 */
package app.stats

import kotlin.jvm.internal.PropertyReference1Impl

class PinsProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? =
        (receiver as OverallSummaryState).pins

    companion object {
        @JvmField
        val INSTANCE = PinsProperty(OverallSummaryState::class.java, "pins", "getPins()Ljava/util/List;", 0)
    }
}
