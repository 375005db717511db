/*
 * Gives FriendsState's visitsSeason a property-reference object whose get casts the receiver to
 * FriendsState.
 */
package app.friends

import kotlin.jvm.internal.PropertyReference1Impl

object VisitsSeasonAccessor : PropertyReference1Impl(FriendsState::class.java, "visitsSeason", "getVisitsSeason()Lkotlin/Pair;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as FriendsState).visitsSeason
}
