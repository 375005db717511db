/*
 * A Kotlin property reference to ResortsState.location. get casts its receiver to ResortsState, so
 * any other receiver throws ClassCastException, and INSTANCE is the one shared reference.
 */
package app.resorts

import kotlin.jvm.internal.PropertyReference1Impl

class LocationPropertyRef(c: Class<*>, s: String, s1: String, i: Int) : PropertyReference1Impl(c, s, s1, i) {

    override fun get(receiver: Any?): Any? {
        return (receiver as ResortsState).location
    }

    companion object {
        @JvmField
        val INSTANCE = LocationPropertyRef(
            ResortsState::class.java,
            "location",
            "getLocation()Lcom/zalmetix/slopes/location/LocationCoordinate2D;",
            0,
        )
    }
}
