/*
 * Wraps the SOS service calls so that each failure surfaces as one of a few exception types.
 * Cancellation is rethrown as is, and other thrown errors become NetworkException. A failed
 * response check goes through HttpErrors with the error-body converter, and a null body becomes
 * SosResponseException. beacon and status follow the same steps, except that only beacon maps
 * Moshi decode errors separately.
 */
package app.activity2

import com.zalmetix.slopes.api.SosService
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.SosBeaconBody
import com.zalmetix.slopes.vo.SosBeaconResponse
import com.zalmetix.slopes.vo.SosStatusResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import k2.HttpErrors
import java.util.concurrent.CancellationException
import librarymembers.*
import okhttp3.ResponseBody
import retrofit2.Converter

class SosApiClient(
    private val service: SosService,
    private val errorMapper: Converter<ResponseBody, ErrorResponse>,
) {
    /** Sends an SOS beacon. */
    suspend fun beacon(body: SosBeaconBody): SosBeaconResponse {
        val response = try {
            service.beacon(body)
        } catch (e: CancellationException) {
            // Rethrown first so coroutine cancellation is not turned into a NetworkException by
            // the Throwable catch below.
            throw e
        } catch (e: JsonDataException) {
            throw SosResponseException("SOS response failed to decode: " + e.message)
        } catch (e: JsonEncodingException) {
            throw SosResponseException("SOS response failed to decode: " + e.message)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        // Unsuccessful HTTP status: map the error body to an exception
        if (!response.a.L) {
            throw HttpErrors.fromResponse(response, errorMapper)
        }
        return response.b
            ?: throw SosResponseException("SOS response missing body")
    }

    /** Poll the status of an SOS record. */
    suspend fun status(sosId: String): SosStatusResponse {
        val response = try {
            service.status(sosId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Unlike beacon, Moshi decode errors also land in this catch and surface as
            // NetworkException.
            throw NetworkException(e.message)
        }
        if (!response.a.L) {
            throw HttpErrors.fromResponse(response, errorMapper)
        }
        return response.b
            ?: throw SosResponseException("SOS status missing body")
    }
}
