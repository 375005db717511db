package app.net

import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the HTTP stack the API services run on: OkHttp with the app's headers, Retrofit on
 * [ApiEndpoint.baseUrl] with Moshi.
 */
object ApiClients {
    const val USER_AGENT = "Slopes/2026.19 build 3662"

    /**
     * A client that sends the app's User-Agent and, once the user is signed in, the session's
     * Authorization header that [authorization] gives (the header value the server returned at
     * sign-in, such as "Bearer ..."); no header while it gives null or blank.
     */
    @JvmStatic
    fun okHttpClient(authorization: () -> String?): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(Interceptor { chain ->
            val request = chain.request().newBuilder()
            val agent = System.getProperty("http.agent").orEmpty()
            request.header("User-Agent", "$USER_AGENT $agent".trim())
            val token = authorization()
            if (!token.isNullOrBlank() && chain.request().header("Authorization") == null) {
                request.header("Authorization", token)
            }
            chain.proceed(request.build())
        })
        .build()

    /** Retrofit on the API's base URL, reading and writing bodies with [moshi]. */
    @JvmStatic
    fun retrofit(client: OkHttpClient, moshi: Moshi, baseUrl: String = ApiEndpoint.baseUrl): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
