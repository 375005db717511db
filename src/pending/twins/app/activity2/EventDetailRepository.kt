package app.activity2

import librarymembers.*
import app.common.apiException
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.vo.EventDetailResponse
import java.io.IOException

/**
 * Loads event details through [EventService].
 */
class EventDetailRepository(
    private val service: EventService,
    private val converter: de.n
) : EventRepository {

    /**
     * Null only for a 304; the event is taken from the response body.
     */
    override suspend fun fetchEventDetails(tag: String) =
        execute<EventDetailResponse> { service.getEventDetails(tag) }?.event

    override suspend fun fetchEventDetailsAlt(tag: String) =
        execute<EventDetailResponse> { service.getEventDetailsAlt(tag) }?.event

    override suspend fun fetchEventDetailsFiltered(tag: String, filteredData: Boolean) =
        execute<EventDetailResponse> { service.getEventDetailsFiltered(tag, filteredData) }?.event

    /**
     * Runs the call and returns its body, or null when the server answers 304.
     * Network failures become [NetworkException], other failures an API exception.
     */
    suspend fun <T> execute(call: suspend () -> de.T<T>): T? {
        // The call runs inside the try so only its I/O failures become NetworkException; failures
        // raised later propagate unchanged.
        val response = try {
            call()
        } catch (e: IOException) {
            throw NetworkException(e.message)
        }
        val body = response.b
        val raw = response.a
        // 304 Not Modified: nothing new to return
        if (raw.z == 304) {
            return null
        }
        // A successful status with an empty body is treated as a failure, so a non-null result
        // always carries a body.
        if (!raw.L || body == null) {
            throw apiException(response, converter)
        }
        return body
    }
}
