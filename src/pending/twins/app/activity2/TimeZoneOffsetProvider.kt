/*
 * Fetches the time zone offset for a coordinate and an optional instant from a remote service, and
 * turns each kind of failure into its own exception.
 */
package app.activity2

import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.vo.LocationBody
import com.zalmetix.slopes.vo.OffsetResponse
import de.n
import java.time.Instant

/** Looks up the time zone offset at a location through [TimeZoneService]. */
class TimeZoneOffsetProvider(
    private val timeZoneService: TimeZoneService,
    private val retrofit: n,
) : TimeZoneOffsetFetcher {

    suspend fun fetchOffset(latitude: Double, longitude: Double, instant: Instant?): OffsetResponse {
        // Any throwable from the call becomes NetworkRequestException, a non-successful status
        // becomes HttpStatusException, and a successful reply without a body becomes
        // ApiResponseException.
        val response = try {
            timeZoneService.getTimeZone(LocationBody(latitude, longitude, instant))
        } catch (e: Throwable) {
            throw NetworkRequestException(e.message)
        }
        if (!response.isSuccessful) {
            throw HttpStatusException.fromResponse(response, retrofit)
        }
        return response.body() ?: throw ApiResponseException("Timezone response missing body", 0)
    }
}
