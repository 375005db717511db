/*
 * Exposes OverallSummaryState.pinFocusPoints as a property reference. get casts its receiver to
 * that state and returns the list, and INSTANCE is one shared reference carrying the getter's JVM
 * signature.
 */
package app.stats

import kotlin.jvm.internal.PropertyReference1Impl

class PinFocusPointsProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? =
        (receiver as OverallSummaryState).pinFocusPoints

    companion object {
        @JvmField
        val INSTANCE = PinFocusPointsProperty(
            OverallSummaryState::class.java,
            "pinFocusPoints",
            "getPinFocusPoints()Ljava/util/List;",
            0
        )
    }
}
