package app.activity

import android.content.Context
import com.zalmetix.slopes.data.R
import com.zalmetix.slopes.vo.ErrorResponse
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

public abstract class ApiException(message: String?) : IOException(message) {
    /**
     * A DetailedError with a non-blank message shows that message as is. A null or blank message
     * falls through to the per-subtype string, and any unlisted subtype gets api_error_default.
     */
    public final fun toLocalizedMessage(context: Context): String {
        if (this is DetailedError) {
            if (!message.isNullOrBlank()) {
                return message!!
            }
        }
        return context.getString(
            when (this) {
                is NetworkException -> R.string.api_error_network
                is ActiveValue -> R.string.api_error_server
                is NoneValue -> R.string.api_error_unauthorized
                is LongValue -> R.string.api_error_rate_limit
                is LoadingValue -> R.string.api_error_server_offline
                is EmptyValue -> R.string.api_error_bad_request
                is EmptyFailure -> R.string.api_error_resource_not_found
                else -> R.string.api_error_default
            }
        )
    }

    /** The text to show the user for this error, as [toLocalizedMessage] gives it. */
    public fun userMessage(context: Context): String = toLocalizedMessage(context)

    /** The text to show the user for this error, as [toLocalizedMessage] gives it. */
    public fun toUserMessage(context: Context): String = toLocalizedMessage(context)

    /** The text to show the user for this error, as [toLocalizedMessage] gives it. */
    public fun describe(context: Context): String = toLocalizedMessage(context)

    public companion object {
        /**
         * The error for an unsuccessful [response], by its status code. A 422 carries the
         * server's own message and field errors, a 404 its message (read from the error body with
         * [retrofit]'s converter for ErrorResponse); a body that can't be read leaves them out. 503 stays
         * above the 500..599 range so it keeps its own value.
         */
        @JvmStatic
        public fun from(response: Response<*>, retrofit: Retrofit): ApiException =
            from(response, retrofit.responseBodyConverter<ErrorResponse>(ErrorResponse::class.java, arrayOf()))

        /** As [from], reading the error body with [errorConverter]. */
        @JvmStatic
        public fun from(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): ApiException = when (response.code()) {
            422 -> {
                val error = readError(response, errorConverter)
                DetailedError(error?.message ?: "Validation error", error?.errors)
            }
            400 -> EmptyValue.EMPTY
            401 -> NoneValue.NONE
            403 -> ErrorValue.ERROR
            404 -> readError(response, errorConverter)?.message?.let { EmptyFailure(it) } ?: EmptyFailure.INSTANCE
            409 -> PendingValue.PENDING
            410 -> ReadyValue.READY
            // Only a numeric Retry-After is read; an HTTP date gives null.
            429 -> LongValue(response.headers()["Retry-After"]?.toLongOrNull())
            503 -> LoadingValue.LOADING
            in 500..599 -> ActiveValue.ACTIVE
            else -> IdleValue.IDLE
        }

        private fun readError(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): ErrorResponse? = try {
            response.errorBody()?.let { errorConverter.convert(it) }
        } catch (e: Exception) {
            null
        }
    }
}
