// Retrofit under the short names the code uses: U_2 is Retrofit, S_2 a Response, n the converter
// that reads an error body as an ErrorResponse.
@file:Suppress("ClassName", "unused")

package Ve

typealias Retrofit = retrofit2.Retrofit
typealias U_2 = retrofit2.Retrofit
typealias Converter<F, T> = retrofit2.Converter<F, T>
typealias S_2<T> = retrofit2.Response<T>
typealias n = retrofit2.Converter<okhttp3.ResponseBody, com.zalmetix.slopes.vo.ErrorResponse>
