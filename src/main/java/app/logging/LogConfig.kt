package app.logging

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Where the HTTP request log goes (kind 19: the client's logging interceptor, on when verbose
 * logging is enabled): each line into the app's log.
 */
class LogConfig(@JvmField val kind: Int) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        AppLog.log(message)
    }
}
