// The event store under the names the logbook's view model gives it: the events facade and its
// implementation (app.event.EventRepository).
package app.analytics

import com.zalmetix.slopes.vo.EventDetail
import kotlinx.coroutines.flow.Flow

typealias EventManager = app.event.EventManager

typealias EventManagerImpl = app.event.EventRepository

/** The stored events, emitted again on each change. */
fun EventManagerImpl.events(): Flow<List<EventDetail>> = observeEvents()
