package errors

import app.activity.ApiException
import com.zalmetix.slopes.vo.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/** The API error for a failed response, under the names the sync and support code call it by. */
object ApiErrors {
    /** ApiException.from(response, errorConverter) */
    @JvmStatic
    fun fromResponse(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): ApiException =
        ApiException.from(response, errorConverter)

    /** ApiException.from(response, errorConverter) */
    @JvmStatic
    fun from(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): ApiException =
        ApiException.from(response, errorConverter)
}
