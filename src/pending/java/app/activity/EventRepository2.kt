package app.activity

import app.net.call.ApiResponse
import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.vo.EventDetailResponse
import java.io.IOException

class EventRepository2 : EventFacade {
    val eventService: EventService
    val errorParser: ErrorConverter

    constructor(eventService: EventService, errorParser: ErrorConverter) {
        this.eventService = eventService
        this.errorParser = errorParser
    }

    suspend fun fetchEvent(eventId: String): Event? =
        (this.executeCall { eventService.getEvent(eventId) } as EventDetailResponse?)?.data

    suspend fun fetchEventDetails(eventId: String): Event? =
        (this.executeCall { eventService.getEventDetails(eventId) } as EventDetailResponse?)?.data

    suspend fun fetchEventStatus(eventId: String, includeDetails: Boolean): Event? =
        (this.executeCall { eventService.getEventStatus(eventId, includeDetails) } as EventDetailResponse?)?.data

    /**
     * IOException becomes NetworkException; non-success responses or empty bodies throw a
     * converted error.
     */
    suspend fun executeCall(call: suspend () -> ApiResponse): Any? {
        val response = try {
            call()
        } catch (e: IOException) {
            throw NetworkException(e.message)
        }
        val body = response.body
        val raw = response.raw
        // 304 Not Modified carries no new data.
        if (raw.code == 304) {
            return null
        }
        if (!raw.isSuccessful || body == null) {
            throw com.google.android.gms.internal.measurement.F1_2.j(response, errorParser)
        }
        return body
    }
}
