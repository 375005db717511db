@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import app.activity.ApiException
import com.zalmetix.slopes.vo.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/** Helpers the code calls as static members of F1_2. */
open class F1_2 {
    companion object {
        /**
         * The API error for an unsuccessful [response], by its status code, reading the server's
         * message and field errors with [errorConverter] (ApiException.from).
         */
        @JvmStatic
        fun j(response: Response<*>, errorConverter: Converter<ResponseBody, ErrorResponse>): ApiException =
            ApiException.from(response, errorConverter)
    }
}
