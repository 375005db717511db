/*
 * A Kotlin property reference to PastTripState.pinFocusPoints; get casts the receiver to
 * PastTripState and returns the list, shared through INSTANCE.
 */
package app.trip

import kotlin.jvm.internal.PropertyReference1Impl

class PinFocusPointsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
  PropertyReference1Impl(owner, name, signature, flags) {
  override fun get(receiver: Any?): Any? =
      (receiver as PastTripState).pinFocusPoints

  companion object {
    @JvmField
    val INSTANCE = PinFocusPointsProperty(
        PastTripState::class.java, "pinFocusPoints", "getPinFocusPoints()Ljava/util/List;", 0)
  }
}
