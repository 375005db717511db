// Members of Retrofit's and OkHttp's classes that the code calls by their short names. They forward
// to the libraries' own members. They sit in librarymembers (not in kotlin.*, which Robolectric
// loads outside its sandbox), so callers import librarymembers.*.
@file:Suppress("FunctionName", "unused")
@file:JvmName("RetrofitMembersC")

package librarymembers

import java.lang.reflect.Type
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

// retrofit2.Response
/** raw() */
val <T> retrofit2.Response<T>.a: okhttp3.Response get() = raw()
/** body() */
val <T> retrofit2.Response<T>.b: T? get() = body()

// okhttp3.Response
/** code */
val okhttp3.Response.z: Int get() = code
/** isSuccessful */
val okhttp3.Response.L: Boolean get() = isSuccessful
/** isSuccessful */
val okhttp3.Response.I: Boolean get() = isSuccessful

// Retrofit
/** create(service) */
fun <T> Retrofit.b(service: Class<T>): T = create(service)
/** responseBodyConverter(type, annotations) */
fun <T> Retrofit.d(type: Type, annotations: Array<Annotation>): Converter<ResponseBody, T> =
    responseBodyConverter(type, annotations)

// OkHttpClient
/** newBuilder() */
fun OkHttpClient.a(): OkHttpClient.Builder = newBuilder()
/** The client [builder] configures (OkHttpClient(builder)). */
operator fun OkHttpClient.Companion.invoke(builder: OkHttpClient.Builder): OkHttpClient = builder.build()
/** interceptors() */
val OkHttpClient.Builder.c: MutableList<Interceptor> get() = interceptors()
/** networkInterceptors() */
val OkHttpClient.Builder.d: MutableList<Interceptor> get() = networkInterceptors()

// Interceptor.Chain
/** request() */
val Interceptor.Chain.e: Request get() = request()
/** proceed(request) */
fun Interceptor.Chain.b(request: Request): okhttp3.Response = proceed(request)

// Request
/** newBuilder() */
fun Request.a(): Request.Builder = newBuilder()
/** header(name, value) */
fun Request.Builder.h(name: String, value: String): Request.Builder = header(name, value)

/** HttpLoggingInterceptor.level (the DI factories set it by its inner name) */
var okhttp3.logging.HttpLoggingInterceptor.d: okhttp3.logging.HttpLoggingInterceptor.Level
    get() = level
    set(value) {
        level = value
    }
