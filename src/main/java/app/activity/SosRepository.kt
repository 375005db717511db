/*
 * Calls SosService to send an SOS beacon or fetch an event's SOS status, and turns each kind of
 * failure into its own exception. Transport failures become NetworkException. Beacon decode
 * failures become TimezoneResponseException. Non-success HTTP answers throw whatever F1_2.j builds
 * from the response and errorConverter. A missing body on a success also throws, so callers get
 * either a body or an exception.
 */
package app.activity

import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.api.SosService
import com.zalmetix.slopes.vo.SosBeaconBody
import com.zalmetix.slopes.vo.SosBeaconResponse
import com.zalmetix.slopes.vo.SosStatusResponse
import com.google.android.gms.internal.measurement.F1_2
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.util.concurrent.CancellationException

class SosRepository(private val service: SosService, private val errorConverter: Converter<ResponseBody, ErrorResponse>) {
    suspend fun beacon(body: SosBeaconBody): SosBeaconResponse {
        val response = try {
            service.beacon(body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: JsonDataException) {
            // JSON errors are caught before Throwable, so a body that fails to decode becomes
            // TimezoneResponseException, not NetworkException.
            throw TimezoneResponseException("SOS response failed to decode: " + e.message)
        } catch (e: JsonEncodingException) {
            throw TimezoneResponseException("SOS response failed to decode: " + e.message)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // An unsuccessful answer throws the F1_2.j error even if a body is present.
        if (!response.isSuccessful) throw F1_2.j(response, errorConverter)
        // A successful response with no body, such as an empty answer, is an error here rather
        // than a null result.
        return response.body()
            ?: throw TimezoneResponseException("SOS response missing body", 0)
    }

    /** [beacon] under the name the SOS follow-up calls it by. */
    suspend fun sendBeacon(body: SosBeaconBody): SosBeaconResponse = beacon(body)

    suspend fun status(eventId: String): SosStatusResponse {
        val response = try {
            service.status(eventId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Unlike beacon, status has no JSON catches, so a body that fails to decode ends up
            // here as a NetworkException.
            throw NetworkException(e.message)
        }
        if (!response.isSuccessful) throw F1_2.j(response, errorConverter)
        return response.body()
            ?: throw TimezoneResponseException("SOS status missing body", 0)
    }
}
