package com.zalmetix.slopes.data

import android.content.Context
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/**
 * A failed call to the server: it could not be reached, it answered with an error, or its answer
 * could not be used.
 */
sealed class HttpError(message: String?) : Exception(message) {
    /** The server could not be reached (no connection, timeout). */
    class NetworkError(message: String?) : HttpError(message)

    /** The server answered, but not with what the call needs (a missing body, say). */
    class BadResponseError(message: String?) : HttpError(message)

    /** The server does not know the thing asked for (404). */
    class ResourceNotFoundError(message: String?) : HttpError(message)

    /** The server refused the call; [response] holds its own message and field errors, if any. */
    class ServerError(val code: Int, val response: ErrorResponse?, message: String?) : HttpError(message)

    /**
     * The text to show: the server's own message when it gave one, else one for the kind of
     * failure.
     */
    fun getErrorMessage(context: Context): String {
        val serverMessage = (this as? ServerError)?.response?.let { response ->
            response.message?.takeIf { it.isNotBlank() } ?: response.errors.values.flatten().firstOrNull()
        }
        return serverMessage ?: context.getString(
            when (this) {
                is NetworkError -> R.string.http_error_network
                else -> R.string.http_error_server
            }
        )
    }

    companion object {
        /**
         * The error for an unsuccessful [response]: not found for a 404, else the server's error
         * read from the body with [errorConverter] (none when the body is not one).
         */
        @JvmStatic
        fun errorForResults(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): HttpError {
            val errorResponse = try {
                response.errorBody()?.let { errorConverter.convert(it) }
            } catch (e: Exception) {
                null
            }
            val message = errorResponse?.message ?: "HTTP ${response.code()}"
            return when (response.code()) {
                404 -> ResourceNotFoundError(message)
                else -> ServerError(response.code(), errorResponse, message)
            }
        }
    }
}
