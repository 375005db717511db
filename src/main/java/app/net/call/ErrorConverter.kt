package app.net.call

import com.zalmetix.slopes.vo.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter

/** Reads the server's error body (message and field errors) from a failed response. */
typealias ErrorConverter = Converter<ResponseBody, ErrorResponse>
