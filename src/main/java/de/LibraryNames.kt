// Retrofit under the short names the code uses: V_2 is Retrofit, T a Response, n the converter
// that reads an error body as an ErrorResponse, e_2.b closes quietly.
@file:Suppress("ClassName", "unused")

package de

import com.zalmetix.slopes.vo.ErrorResponse
import java.io.Closeable
import okhttp3.ResponseBody

typealias V_2 = retrofit2.Retrofit
typealias T<T> = retrofit2.Response<T>
typealias n = retrofit2.Converter<ResponseBody, ErrorResponse>

object e_2 {
    /** Closes [closeable], ignoring any checked failure (a RuntimeException still propagates). */
    @JvmStatic
    fun b(closeable: Closeable?) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
        }
    }
}
