/*
 * A Kotlin property reference to PastTripState.destinationCoordinates; get casts its receiver to
 * PastTripState and returns that list, and INSTANCE is the one shared reference.
 */
package app.trip

import kotlin.jvm.internal.PropertyReference1Impl

class DestinationCoordinatesProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
  PropertyReference1Impl(owner, name, signature, flags) {
  override fun get(receiver: Any?): Any? =
      (receiver as PastTripState).destinationCoordinates

  companion object {
    @JvmField
    val INSTANCE = DestinationCoordinatesProperty(
        PastTripState::class.java, "destinationCoordinates",
        "getDestinationCoordinates()Ljava/util/List;", 0)
  }
}
