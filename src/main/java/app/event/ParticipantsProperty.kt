/*
 * Holds a property reference to the participants field, used as an onEach subscription key.
 */
package app.event

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

object ParticipantsProperty {
    val PARTICIPANTS: KProperty1<EventOverviewState, Async<*>> = EventOverviewState::participants
}
