/*
 * Property reference to EventOverviewState.participants, named and signed after its getter; get
 * casts the receiver and throws on any other type.
 */
package app.event2

import kotlin.jvm.internal.PropertyReference1Impl

internal object ParticipantsProperty : PropertyReference1Impl(
  EventOverviewState::class.java,
  "participants",
  "getParticipants()Lcom/airbnb/mvrx/Async;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as EventOverviewState).participants
}
