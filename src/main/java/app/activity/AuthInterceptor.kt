package app.activity

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs the app's API calls with the session: kind 0 puts the value the server gave at sign-in or
 * registration (kept in [store] under [UserStore.TOKEN_KEY], e.g. "Bearer ...") in the
 * Authorization header. A request that names its own Authorization keeps it, and a signed-out
 * session sends none.
 */
class AuthInterceptor(private val kind: Int, private val store: UserStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = store.prefs[UserStore.TOKEN_KEY]
        if (token.isNullOrBlank() || request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}
