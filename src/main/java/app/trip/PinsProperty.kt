/*
 * A Kotlin property reference to PastTripState.pins; get casts the receiver to PastTripState and
 * returns its pins, shared through INSTANCE.
 */
package app.trip

import kotlin.jvm.internal.PropertyReference1Impl

class PinsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as PastTripState).pins

    companion object {
        @JvmField
        val INSTANCE = PinsProperty(PastTripState::class.java, "pins", "getPins()Ljava/util/List;", 0)
    }
}
