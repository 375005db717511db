package app.activity

import com.zalmetix.slopes.vo.EventDetail
import kotlinx.coroutines.flow.Flow

/** The events kept on the device: the ones the user joined, as the server last sent them. */
interface EventStore {
    fun hasEvent(eventId: String): Boolean

    /** Every stored event, emitted again on each change to the event table. */
    fun observeAll(): Flow<List<EventDetail>>

    fun findById(id: String): EventDetail?

    fun findBySlug(slug: String): EventDetail?

    fun insert(event: EventDetail)

    fun deleteById(id: String)
}
