package app.event

import com.zalmetix.slopes.vo.EventDetail
import kotlinx.coroutines.flow.Flow

/** The events the user joined, as the screens and the friend beacon follow them (EventRepository). */
interface EventManager {
    /** The stored events, emitted again on each change. */
    fun observeEvents(): Flow<List<EventDetail>>
}
