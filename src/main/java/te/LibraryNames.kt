// OkHttp's logging interceptor under the short names the DI factories use: c_2 the interceptor,
// a_2 its level.
@file:Suppress("ClassName")

package te

typealias c_2 = okhttp3.logging.HttpLoggingInterceptor
typealias a_2 = okhttp3.logging.HttpLoggingInterceptor.Level
