package network

import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.vo.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/** The error to throw for an unsuccessful response, with the server's message read by [errorConverter]. */
fun Response<*>.toUserMessageError(errorConverter: Converter<ResponseBody, ErrorResponse>): HttpError =
    HttpError.errorForResults(this, errorConverter)
