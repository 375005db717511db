/*
 * Property reference to EventOverviewState.event; get casts its receiver, so any other receiver
 * type throws ClassCastException.
 */
package app.event2

import kotlin.jvm.internal.PropertyReference1Impl

internal object EventProperty : PropertyReference1Impl(
  EventOverviewState::class.java,
  "event",
  "getEvent()Lcom/airbnb/mvrx/Async;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as EventOverviewState).event
}
