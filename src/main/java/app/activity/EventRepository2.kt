/*
 * Wraps the event service calls for one event. The fetch methods send their request through
 * executeCall, which returns the response body, returns null on 304 and throws for network or
 * server failures. Each fetch method then casts that body to EventDetailResponse and returns its
 * data, so a 304 yields a null event. loadEvent and updateEvents skip that handling and return the
 * raw Response unchanged.
 */
package app.activity

import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.vo.EventDetail as Event
import com.zalmetix.slopes.vo.EventDetailResponse
import com.zalmetix.slopes.vo.EventRegistrationBody
import java.io.IOException
import retrofit2.Response

class EventRepository2 : EventFacade {
    val eventService: EventService
    val errorParser: ErrorConverter

    constructor(eventService: EventService, errorParser: ErrorConverter) {
        this.eventService = eventService
        this.errorParser = errorParser
    }

    /** The server's reply for the user's copy of this event; this facade keeps nothing itself. */
    override suspend fun loadEvent(eventId: String): Response<*> = eventService.get(eventId)

    /** Asks the server for each of these events again; the reply for the last one. */
    override suspend fun updateEvents(events: List<com.zalmetix.slopes.db.Event>): Response<*> =
        events.map { loadEvent(it.id) }.lastOrNull() ?: Response.success(null)

    /**
     * A 304 reply and a missing body end differently: the first returns null here, the second
     * throws inside executeCall.
     */
    suspend fun fetchEvent(eventId: String): Event? =
        (this.executeCall { eventService.get(eventId) } as EventDetailResponse?)?.data

    suspend fun fetchEventDetails(eventId: String): Event? =
        (this.executeCall { eventService.getPublic(eventId) } as EventDetailResponse?)?.data

    suspend fun fetchEventStatus(eventId: String, includeDetails: Boolean): Event? =
        (this.executeCall { eventService.join(eventId, EventRegistrationBody(includeDetails)) } as EventDetailResponse?)?.data

    /**
     * The 304 test must come before the success test, because OkHttp's isSuccessful covers only
     * codes 200 to 299. Without the early return, a 304 would throw.
     */
    suspend fun executeCall(call: suspend () -> Response<*>): Any? {
        val response = try {
            call()
        } catch (e: IOException) {
            // Only IOException is turned into NetworkException; any other exception from the call
            // passes through unchanged.
            throw NetworkException(e.message)
        }
        val body = response.body()
        val raw = response.raw()
        // 304 Not Modified carries no new data.
        if (raw.code == 304) {
            return null
        }
        // A 2xx reply with no body, such as 204, also throws, because callers expect a body
        // whenever null was not returned.
        if (!raw.isSuccessful || body == null) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, errorParser)
        }
        return body
    }
}
