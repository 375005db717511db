/*
 * Gives FriendsState's visits a property-reference object whose get casts the receiver to
 * FriendsState.
 */
package app.friends

import kotlin.jvm.internal.PropertyReference1Impl

object VisitsAccessor : PropertyReference1Impl(FriendsState::class.java, "visits", "getVisits()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as FriendsState).visits
}
