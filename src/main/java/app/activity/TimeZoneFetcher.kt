/*
 * Asks the time zone service for the offset at a place and moment, and turns every failure into an
 * exception. Cancellation passes through unchanged, a failure of the call becomes
 * RequestFailedException, and a successful response without a body becomes
 * TimezoneResponseException.
 */
package app.activity

import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.TimeZoneService
import com.zalmetix.slopes.vo.LocationBody
import com.zalmetix.slopes.vo.OffsetResponse
import com.google.android.gms.internal.measurement.F1_2
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException

class TimeZoneFetcher(
    val timeZoneService: TimeZoneService,
    val errorMapper: ErrorConverter
) : TimeZoneRepository {
    suspend fun fetchTimeZoneOffset(
        latitude: Double,
        longitude: Double,
        timestamp: Instant
    ): OffsetResponse {
        val response = try {
            timeZoneService.getTimeZone(LocationBody(latitude, longitude, timestamp))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure of the call itself is rethrown as RequestFailedException, keeping only
            // the message and dropping the cause.
            throw RequestFailedException(e.message)
        }
        if (!response.isSuccessful) {
            throw F1_2.j(response, errorMapper)
        }
        // A successful status with an empty body still counts as a failure.
        return response.body()
            ?: throw TimezoneResponseException("Timezone response missing body", 0)
    }
}
