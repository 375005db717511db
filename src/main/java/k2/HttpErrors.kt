package k2

import app.activity.ApiException
import com.zalmetix.slopes.vo.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/** The API error for a response the server answered with an error status. */
object HttpErrors {
    @JvmStatic
    fun fromResponse(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): ApiException =
        ApiException.from(response, errorConverter)
}
